package unnamed;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the outcome of a request whose answer is a JSON object: the parsed object with its
 * response, or an error. The request manager calls onResult and onError.
 */
public abstract class JsonResponseCallback {

    /** Takes the parsed answer; a JSONException thrown here is reported to onError. */
    public abstract void onSuccess(HttpResponse response, JSONObject json) throws JSONException;

    /** Hands the parsed answer to onSuccess. */
    public void onResult(HttpResponse response, JSONObject json) throws JSONException {
        onSuccess(response, json);
    }

    /**
     * The request failed or its answer could not be read. Hands the error on to onFailure, so a
     * callback may override either.
     */
    public void onError(boolean retryable, String message) {
        onFailure(retryable, message);
    }

    /** Does nothing unless overridden; see onError. */
    public void onFailure(boolean retryable, String message) {
    }

    /** Whether a response that is not a success is still to be read as an answer. */
    public boolean accepts(HttpResponse response) {
        return false;
    }

    /** Whether the response is to be dropped without reading its body. */
    public boolean shouldSkip(HttpResponse response) throws IOException {
        return false;
    }
}
