package unnamed;

/**
 * Calls target.update() when run, so the update can be posted to an executor.
 */
public class DelegatingRunnable implements Runnable {

    public final ThemeHolder target;

    public DelegatingRunnable(ThemeHolder wakefulIntentService) {
        this.target = wakefulIntentService;
    }

    @Override
    public void run() {
        target.update();
    }
}
