/*
 * Maps the JSON callback onto the requester's two-state result: any success reports SUCCESS and
 * any failure reports FAILED.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Tells a comment report's callback whether the report request went through.
 */
public class ReportResponseHandler extends JsonResponseCallback {
    public final CommentRequester requester;
    public final CommentRequester.Callback callback;

    public ReportResponseHandler(CommentRequester requester, CommentRequester.Callback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject json) {
        // The response and JSON body are not inspected; reaching onSuccess is enough.
        callback.onResult(CommentRequester.Result.SUCCESS);
    }

    @Override
    public void onFailure(boolean retryable, String message) {
        // The retryable flag and the message are both dropped, so the callback only sees FAILED.
        callback.onResult(CommentRequester.Result.FAILED);
    }
}
