package unnamed;

/**
 * The backoff timer's callback of a local news fetch: each tick sends the city list update again.
 */
public final class LocalNewsRequestListener implements BackoffTimer.Callback {
    public final LocalNewsSyncManager manager;
    public final NewsRequest fetcher;
    public final LocalNewsCallback callback;

    public LocalNewsRequestListener(LocalNewsSyncManager manager, NewsRequest fetcher, LocalNewsCallback callback) {
        this.manager = manager;
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public void onTick() {
        manager.updateCityList(fetcher, callback, manager.progress);
    }
}
