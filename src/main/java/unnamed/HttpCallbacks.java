package unnamed;

import org.json.JSONObject;

/**
 * Callbacks for requests sent through the feed's HTTP client.
 */
public final class HttpCallbacks {

    /**
     * Lets a callback that only wants to know whether a request arrived take a JSON request's
     * outcome: the parsed answer counts as success, and an error keeps its retry flag.
     */
    public static class Adapter extends JsonResponseCallback {
        public final ResponseCallback callback;

        public Adapter(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(HttpResponse response, JSONObject json) {
            callback.onSuccess();
        }

        @Override
        public void onFailure(boolean retryable, String message) {
            callback.onError(retryable, message);
        }
    }
}
