package unnamed;

/**
 * Runs onTimeout on the main thread a fixed delay after scheduleSave. Calls made while a run is
 * pending add nothing; owners that cancel the pending run remove this from the main handler and
 * clear scheduled themselves.
 */
public abstract class SaveScheduler implements Runnable {
    public final long delayMillis;
    public boolean scheduled;

    public SaveScheduler(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public final void scheduleSave() {
        if (!scheduled) {
            scheduled = true;
            MainThread.postDelayed(this, delayMillis);
        }
    }

    @Override
    public final void run() {
        scheduled = false;
        onTimeout();
    }

    public abstract void onTimeout();
}
