/*
 * Adapts NewsFeedLoader results into FeedDescriptor values for a DataSource3 loader. Each callback
 * from createLoaderCallback gets an Observer, which registers itself with the notifier, wraps each
 * NewsFeedResult it receives and hands it to its LoaderHelper until it is cancelled.
 */
package unnamed;

public class DataSourceLoader extends DataSource3<FeedDescriptor> {

    public final NewsFeedLoader notifier;

    public DataSourceLoader(SettingsStore settingsStore, NewsFeedLoader notifier) {
        super(settingsStore);
        this.notifier = notifier;
    }

    @Override
    public LoaderCallback createLoaderCallback(LoaderHelper<FeedDescriptor> callback) {
        return new Observer(callback);
    }

    public class Observer implements LoaderCallback, ResultListener6 {

        public final LoaderHelper<FeedDescriptor> callback;
        public boolean cancelled = false;

        public Observer(LoaderHelper<FeedDescriptor> callback) {
            this.callback = callback;
            // Registration happens in the constructor, so the observer can receive items as soon
            // as it exists.
            notifier.addListener(this);
        }

        @Override
        public void onItem(final Object feed) {
            NewsFeedResult params = (NewsFeedResult) feed;
            // After cancel(), items are dropped. A null result is passed on as null rather than
            // wrapped.
            if (!cancelled) {
                callback.setResult(params != null ? new FeedDescriptor(params) : null);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void onDone() {
            notifyListeners();
        }
    }
}
