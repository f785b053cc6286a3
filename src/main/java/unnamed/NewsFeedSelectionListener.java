/*
 * Reports the outcome of a news feed event upload. It clears the logger's flushing flag, then
 * tells the upload scheduler that the run completed, that it failed, or that it should run again
 * one interval from now.
 */
package unnamed;

public class NewsFeedSelectionListener implements SelectionListener {
    public final NewsFeedEventLogger logger;

    public NewsFeedSelectionListener(NewsFeedEventLogger newsFeedEventLogger) {
        this.logger = newsFeedEventLogger;
    }

    @Override // unnamed.SelectionListener
    public void onStateChanged(boolean completed, boolean retry) {
        NewsFeedEventLogger newsFeedEventLogger = this.logger;
        // Cleared first, whatever the outcome, so a new flush can start afterwards.
        newsFeedEventLogger.flushing = false;
        if (completed) {
            if (newsFeedEventLogger.logger == null) {
                throw null;
            }
            newsFeedEventLogger.infoStore.onCompleted();
        } else if (!retry) {
            newsFeedEventLogger.infoStore.onFailed();
        } else {
            UploadScheduler store = newsFeedEventLogger.infoStore;
            if (store != null) {
                // Example: with an interval of 60000 ms and a current time of 1000, lastRun
                // becomes 1000 and nextRun becomes 61000, and then schedule(false) is called.
                store.nextRun = (store.lastRun = System.currentTimeMillis()) + store.interval;
                store.schedule(false);
                return;
            }
            throw null;
        }
    }
}
