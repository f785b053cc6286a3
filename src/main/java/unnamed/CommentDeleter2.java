package unnamed;

import android.net.Uri;

public class CommentDeleter2 implements AccountSession.UserInfoCallback {
    public final StringRecord headers;
    public final CommentService parent;
    public final CommentInfo comment;
    public final ResultCallback2 callback;

    public CommentDeleter2(CommentService parent2, ResultCallback2 callback2, StringRecord headers2, CommentInfo comment2) {
        this.parent = parent2;
        this.callback = callback2;
        this.headers = headers2;
        this.comment = comment2;
    }

    /**
     * Without a user session the delete is reported as failed immediately and no request is sent.
     */
    @Override
    public void onSuccess(RequestContext requestContext) {
        ConfigItem session = parent.userSession;
        if (session == null) {
            callback.onResult(false, comment);
        } else {
            CommentRequester api = parent.sessionProvider.create(session);
            // The comment id is passed as the cid query parameter of a DELETE request.
            Uri.Builder builder = api.buildUri("v1/comment/del", headers, requestContext).appendQueryParameter("cid", comment.id);
            CommentRequester.DeleteRequest request = new CommentRequester.DeleteRequest(requestContext, builder.build().toString(), RequestTypes.Request.HttpMethod.DELETE, null, null);
            api.callback.onLoaded(request, new ResultCallbackAdapter(api, callback, comment));
        }
    }

    @Override
    public void onError(Exception e) {
        // A failed user-info lookup reports the deletion as failed for this comment.
        this.callback.onResult(false, this.comment);
    }
}
