package unnamed;

/**
 * Posted while a swipe delete is pending; when it runs, the pending request completes.
 */
public final class SwipeDeleteRunnable implements Runnable {
    public final SwipeDeleteHelper helper;

    public SwipeDeleteRunnable(SwipeDeleteHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.complete();
    }
}
