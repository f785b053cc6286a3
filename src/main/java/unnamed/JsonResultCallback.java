/*
 * Adapts a JSON response callback to a result listener. A successful body is parsed with
 * LoadResult2.fromJson and delivered, while any failure reports onError with null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResultCallback extends JsonResponseCallback {
    public final ResultListener2 callback;

    /**
     * Only the listener is kept; the adapter argument is not stored.
     */
    public JsonResultCallback(CommentRequester adapter, ResultListener2 callback) {
        this.callback = callback;
    }
    @Override
    public void onSuccess(HttpResponse response, JSONObject data)
            throws JSONException {
        callback.onResult(LoadResult2.fromJson(data));
    }

    @Override
    public void onFailure(boolean conn, String error) {
        callback.onError(null);
    }

}
