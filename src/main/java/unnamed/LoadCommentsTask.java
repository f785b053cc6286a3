/*
 * Acts as a user info callback: both success and error lead to load, the error case with a null
 * request context. load builds the hot comments URL with the num and reply_num query parameters.
 * It then hands the request to the requester's callback, together with a CommentResponseHandler
 * that passes the response on to the given callback.
 */
package unnamed;

import android.net.Uri;

/**
 * Loads the first page of a story's "hot" comments once user info is known (a failed user lookup
 * still loads, without a user).
 */
public class LoadCommentsTask implements AccountSession.UserInfoCallback {
    public final CommentService service;
    public final CommentsLoadCallback callback;
    public final StringRecord config;
    public final int num;
    public final int replyNum;

    public LoadCommentsTask(CommentService service, CommentsLoadCallback callback, StringRecord config, int num, int replyNum) {
        this.service = service;
        this.callback = callback;
        this.config = config;
        this.num = num;
        this.replyNum = replyNum;
    }

    @Override
    public void onSuccess(RequestContext requestContext) {
        load(requestContext);
    }

    @Override
    public void onError(Exception exc) {
        load(null);
    }

    public final void load(RequestContext ctx) {
        ConfigItem session = service.userSession;
        // Without a user session no request is made, and the callback gets onError with a null
        // error.
        if (session == null) {
            callback.onError(null);
            return;
        }
        CommentRequester requester = service.sessionProvider.create(session);
        Uri.Builder url = requester.buildUri("v1/comment/hot", config, ctx)
                .appendQueryParameter("num", String.valueOf(num))
                .appendQueryParameter("reply_num", String.valueOf(replyNum));
        CommentRequester.DeleteRequest request = new CommentRequester.DeleteRequest(ctx, url.build().toString());
        requester.callback.onLoaded(request, new CommentResponseHandler(requester, callback));
    }
}
