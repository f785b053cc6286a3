/*
 * Runnable that, when run, reloads the callback's fragment feed with the callback's listener
 * through NewsFeedFragment2.retryLoad.
 */
package unnamed;

public final class FeedReloadRunnable implements Runnable {
    public final NewsFeedRefreshCallback callback;

    public FeedReloadRunnable(NewsFeedRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        NewsFeedFragment2.retryLoad(callback.fragment, callback.listener);
    }
}
