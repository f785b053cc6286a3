package unnamed;

/**
 * The news feed's network access: its requests go through one RequestManager (one cookie store),
 * and the feed's event logger is attached once it exists (see NewsFeedController), so that the
 * requests built here can report to it.
 */
public class ConfigHttpFactory {
    /** The stream key of requests made outside a feed: the main feed section. */
    public static final ItemContext DEFAULTS = new ItemContext(null, "newsfeed", FeedSection.FAKE_MAIN);
    public final RequestManager requestManager;
    /** The sender the feed's requests are handed to. */
    public final Client client = new Client();
    /** The feed's event logger; null until the controller has built it. */
    public NewsFeedEventLogger endpoint;

    public ConfigHttpFactory(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /** A comment service requester for the given feed config, sending through this factory. */
    public CommentRequester create(ConfigItem config) {
        return new CommentRequester(client, config);
    }

    /**
     * Sends the feed's requests through the request manager: JSON posts and plain loads.
     */
    public class Client implements LoadCallback3 {
        @Override
        public void onLoaded(JsonRequestParams params, JsonResponseCallback callback) {
            requestManager.post(params, callback);
        }

        @Override
        public void onFailed(RequestParams params, ResponseCallback callback) {
            requestManager.load(params, callback);
        }

        /** Posts a JSON request (the same as onLoaded). */
        public void send(JsonRequestParams params, JsonResponseCallback callback) {
            requestManager.post(params, callback);
        }
    }

    /** Posts a batch of logged events through the client; the answer only tells whether it arrived. */
    public class Uploader {
        public void upload(UploadRequest request, ResponseCallback callback) {
            client.send(request, new HttpCallbacks.Adapter(callback));
        }
    }

    /** Sends plain requests through the given request manager, or this factory's when null. */
    public class Builder {
        public final RequestManager manager;

        public Builder(RequestManager manager) {
            this.manager = manager != null ? manager : requestManager;
        }

        public void post(RequestParams params, ResponseCallback callback) {
            manager.load(params, callback);
        }
    }
}
