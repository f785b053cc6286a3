package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callbacks of a JSON request whose response body may have to start with a prefix (a guard
 * against script inclusion) that is stripped before the JSON is parsed.
 */
public class PrefixedJsonCallbacks implements JsonResponseHandler.Callbacks {

    /** Told about the response and its outcome. */
    public interface Listener {
        /** The request failed, with whether it may be retried and the reason. */
        void onFailure(boolean retryable, String message);

        /** The response, given before its JSON is handled. */
        default void onResponse(HttpResponse response) {
        }

        /** Handles the parsed body; returns whether the response was handled. */
        boolean onJson(JSONObject json) throws JSONException;
    }

    /** The prefix the body must start with, or null when there is none. */
    public final String prefix;
    public final Listener listener;

    public PrefixedJsonCallbacks(String prefix, Listener listener) {
        this.prefix = prefix;
        this.listener = listener;
    }
}
