/*
 * Runs once the account session reports on the user: on success it sends a DELETE request for one
 * comment, on error it reports failure. Every path handled directly here passes false with the
 * comment to callback, while the result of a sent request goes through a ResultCallbackAdapter.
 */
package unnamed;

import android.net.Uri;

public class CommentDeleter2 implements AccountSession.UserInfoCallback {
    public final StringRecord headers;
    public final CommentService parent;
    public final CommentInfo comment;
    public final ResultCallback2 callback;

    public CommentDeleter2(CommentService parent, ResultCallback2 callback, StringRecord headers, CommentInfo comment) {
        this.parent = parent;
        this.callback = callback;
        this.headers = headers;
        this.comment = comment;
    }

    @Override
    public void onSuccess(RequestContext requestContext) {
        ConfigItem session = parent.userSession;
        // With no user session no request is built and the deletion counts as failed.
        if (session == null) {
            callback.onResult(false, comment);
        } else {
            CommentRequester api = parent.sessionProvider.create(session);
            // The comment id travels as the cid query parameter on the v1/comment/del endpoint,
            // built with the given headers and request context.
            Uri.Builder builder = api.buildUri("v1/comment/del", headers, requestContext).appendQueryParameter("cid", comment.id);
            CommentRequester.DeleteRequest request = new CommentRequester.DeleteRequest(requestContext, builder.build().toString(), RequestTypes.Request.HttpMethod.DELETE, null, null);
            api.callback.onLoaded(request, new ResultCallbackAdapter(api, callback, comment));
        }
    }

    @Override
    public void onError(Exception e) {
        this.callback.onResult(false, this.comment);
    }
}
