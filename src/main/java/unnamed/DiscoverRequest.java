package unnamed;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the discover API: the URL of one of its endpoints (path under the API's host) with
 * the page to fetch (how many results from which offset). Subclasses add their own query
 * parameters to uriBuilder and wrap the callback; send hands the request to the loader, which
 * runs it once the feedback gate allows.
 */
public abstract class DiscoverRequest {

    /** Hears of the answer: the parsed JSON, or a failure. */
    public interface Listener {
        void onLoaded(JSONObject response);

        void onFailed(boolean retryable, String message);
    }

    /** Hands the request's outcome to a Listener. */
    public static class ListenerCallback extends JsonResponseCallback {
        public final Listener listener;

        public ListenerCallback(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
            listener.onLoaded(json);
        }

        @Override
        public void onFailure(boolean retryable, String message) {
            listener.onFailed(retryable, message);
        }
    }

    public final LoadCallback3 loader;
    public final ClientState clientState;
    public final int maxResults;
    public final int offset;
    public final Uri.Builder uriBuilder;

    public DiscoverRequest(LoadCallback3 loader, ClientState clientState, int maxResults, int offset, String path) {
        this.loader = loader;
        this.clientState = clientState;
        this.maxResults = maxResults;
        this.offset = offset;
        this.uriBuilder = new Uri.Builder().scheme(ApiEndpoints.SCHEME).encodedAuthority(ApiEndpoints.AUTHORITY)
                .path(path)
                .appendQueryParameter("count", Integer.toString(maxResults))
                .appendQueryParameter("offset", Integer.toString(offset));
    }

    public abstract JsonResponseCallback createCallback(Listener listener);

    /** Sends the request; the listener hears of its outcome. */
    public void send(Listener listener) {
        loader.onLoaded(new JsonRequestParams(uriBuilder.build().toString()), createCallback(listener));
    }
}
