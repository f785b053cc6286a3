package unnamed;

/**
 * Ends a local news fetch once its city list update went through: the manager forgets the fetcher
 * and stops its retry timer, so the next subscription change can start a new fetch.
 */
public final class LocalNewsCallback implements Runnable {
    public final LocalNewsSyncManager manager;
    public final NewsRequest fetcher;

    public LocalNewsCallback(LocalNewsSyncManager manager, NewsRequest fetcher) {
        this.manager = manager;
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        if (manager.request != fetcher) {
            return;
        }
        manager.request = null;
        BackoffTimer timer = manager.progress;
        manager.progress = null;
        if (timer != null) {
            timer.stop();
        }
    }
}
