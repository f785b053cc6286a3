/*
 * Builds category requests and sends their network calls through a feedback gate. Each request
 * from createRequest gets the internal PostingListener. For each loaded or failed callback, that
 * listener asks the gate to proceed and only passes the call to the request manager when the gate
 * calls onReady. ForwardingListener instead enqueues straight on the manager with wrapped
 * callbacks.
 */
package unnamed;

public class CategoryApi {
    public final RequestManager delegate;
    public final FeedbackGate feedbackGate;
    public final LoadCallback3 internalListener = new PostingListener();
    /**
     * The constructor does not set this field, and createRequest passes it to each request as it
     * is, so it must be assigned before requests that need it are created.
     */
    public CategoryProvider outputSink;
    public final ClientState sourceFactory;

    public CategoryApi(RequestManager delegate, ClientState sourceFactory, DataSource3<FeedEvent> feedEvents) {
        this.delegate = delegate;
        this.sourceFactory = sourceFactory;
        this.feedbackGate = new FeedbackGate(this, feedEvents);
    }

    public DiscoverRequest createRequest(KeyValue keyValue, int i, int i2, RequestOptions options) {
        return new CategoryRequest(this.internalListener, this.sourceFactory, keyValue, this.outputSink, i, i2, options.config);
    }

    public class ForwardingListener implements LoadCallback3 {
        public ForwardingListener() {
        }

        @Override
        public void onFailed(RequestParams params, ResponseCallback callback) {
            // The raw callback is wrapped in the manager's RawCallback adapter before enqueueing;
            // the JSON path uses JsonCallback instead.
            CategoryApi.this.delegate.enqueue(params, new RequestManager.RawCallback(callback));
        }

        @Override
        public void onLoaded(JsonRequestParams params, JsonResponseCallback callback) {
            CategoryApi.this.delegate.enqueue(params, new RequestManager.JsonCallback(callback));
        }
    }

    public class PostingListener implements LoadCallback3 {
        public PostingListener() {
        }

        @Override
        public void onLoaded(final JsonRequestParams params, final JsonResponseCallback callback) {
            // The post happens later, inside onReady, once the gate signals; the true flag is
            // passed to the gate unchanged.
            CategoryApi.this.feedbackGate.request(new FeedbackGate.ReadyListener() {
                @Override
                public void onReady() {
                    CategoryApi.this.delegate.post(params, callback);
                }
            }, true);
        }

        @Override
        public void onFailed(final RequestParams params, final ResponseCallback callback) {
            CategoryApi.this.feedbackGate.request(new FeedbackGate.ReadyListener() {
                @Override
                public void onReady() {
                    // On this path the manager's load is called, not post, with the raw params and
                    // callback.
                    CategoryApi.this.delegate.load(params, callback);
                }
            }, true);
        }
    }
}
