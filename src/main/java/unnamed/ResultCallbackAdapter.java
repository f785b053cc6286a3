/*
 * Turns a JSON HTTP outcome into one boolean result for a listener, always passing the original
 * CommentInfo back with it.
 */
package unnamed;

import org.json.JSONObject;

public class ResultCallbackAdapter extends JsonResponseCallback {
    public final ResultCallback2 listener;
    public final CommentInfo request;

    public ResultCallbackAdapter(CommentRequester requester, ResultCallback2 listener, CommentInfo request) {
        super();
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onFailure(boolean success, String reason) {
        // Both failure arguments are ignored. Every failure is reported as false.
        this.listener.onResult(false, this.request);
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject data) {
        this.listener.onResult(true, this.request);
    }
}
