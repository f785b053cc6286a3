package unnamed;

/**
 * An action run once on the main thread after it is asked for: asks made before it runs are
 * folded into one run.
 */
public abstract class DeferredRunnableAction {
    public boolean scheduled;
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            doAction();
        }
    };

    public abstract void doAction();

    public void schedule() {
        if (!scheduled) {
            scheduled = true;
            MainThread.post(runnable);
        }
    }

    public void cancel() {
        if (scheduled) {
            scheduled = false;
            MainThread.mainHandler.removeCallbacks(runnable);
        }
    }
}
