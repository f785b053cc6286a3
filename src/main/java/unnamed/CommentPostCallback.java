package unnamed;

import org.json.JSONObject;

/**
 * The server's answer to a comment post, handed on to the poster's callback.
 */
public class CommentPostCallback extends JsonResponseCallback {
    public final CommentPoster.Callback callback;

    public CommentPostCallback(CommentRequester requester, CommentPoster.Callback callback, RequestContext requestContext) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject json) {
        callback.onSuccess();
    }

    @Override
    public void onFailure(boolean retryable, String message) {
        callback.onError();
    }
}
