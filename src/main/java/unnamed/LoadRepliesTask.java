/*
 * Fetches one page of replies to a comment and hands them to the caller's callback. It runs as the
 * user-info callback: whichever way user info resolves, load builds the request. The service's
 * session is turned into a requester, which sends the request through its own callback. On
 * success, each returned reply is tagged with this task's section before the caller sees the
 * response. Errors go straight through.
 */
package unnamed;

import android.net.Uri;

/**
 * Loads the next replies of a comment, after the last one shown, once user info is known; the
 * replies are marked with the section their comment is shown in.
 */
public class LoadRepliesTask implements AccountSession.UserInfoCallback {
    public final CommentService service;
    public final CommentsLoadCallback callback;
    public final StringRecord config;
    /**
     * Copied onto every returned reply, so callers can tell which shown section the replies belong
     * to.
     */
    public final String section;
    public final String parentId;
    /**
     * Sent as "start_id"; the server is asked for replies that follow this one.
     */
    public final String lastReplyId;
    public final int num;

    public LoadRepliesTask(CommentService service, CommentsLoadCallback callback, StringRecord config, String section,
                           String parentId, String lastReplyId, int num) {
        this.service = service;
        this.callback = callback;
        this.config = config;
        this.section = section;
        this.parentId = parentId;
        this.lastReplyId = lastReplyId;
        this.num = num;
    }

    @Override
    public void onSuccess(RequestContext requestContext) {
        load(requestContext);
    }

    /**
     * A failed user-info lookup still loads, only without a request context.
     */
    @Override
    public void onError(Exception exc) {
        load(null);
    }

    public final void load(RequestContext ctx) {
        ConfigItem session = service.userSession;
        // Without a user session nothing is sent, and the caller gets an error with no ApiError.
        if (session == null) {
            callback.onError(null);
            return;
        }
        CommentRequester requester = service.sessionProvider.create(session);
        Uri.Builder url = requester.buildUri("v1/comment/replies", config, ctx)
                .appendQueryParameter("cid", parentId)
                .appendQueryParameter("start_id", lastReplyId)
                .appendQueryParameter("num", String.valueOf(num));
        CommentRequester.DeleteRequest request = new CommentRequester.DeleteRequest(ctx, url.build().toString());
        // The response handler wraps an inner callback, so tagging happens before the caller's
        // callback runs.
        requester.callback.onLoaded(request, new CommentResponseHandler(requester, new CommentsLoadCallback() {
            @Override
            public void onLoaded(CommentsResponse response) {
                for (CommentInfo reply : response.comments) {
                    reply.section = section;
                }
                callback.onLoaded(response);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        }));
    }
}
