package unnamed;

/**
 * Posted once a refreshed news bar is showing: tells the notifier's listener, on the main thread,
 * that the bar is up.
 */
public final class RefreshTask implements Runnable {
    public final NewsBarNotifier notifier;

    public RefreshTask(NewsBarNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        if (notifier.listener != null) {
            ((NewsBarSettings.BarStateListener) notifier.listener).onResult(true);
        }
    }
}
