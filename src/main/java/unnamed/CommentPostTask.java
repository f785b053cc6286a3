/*
 * Posts a comment once a user-info lookup finishes, acting as the lookup's callback. The
 * constructor captures the comment service, the caller's result callback, the session record, the
 * parent, root and parent-user ids, the body and a tag. On success it builds a v1/comment/post URI
 * and hands the request to the requester's callback, with a CommentPostCallback that carries the
 * caller's callback for the result. A missing user session or a failed lookup goes straight to the
 * caller's onError.
 */
package unnamed;

import android.net.Uri;

public class CommentPostTask implements AccountSession.UserInfoCallback {

    public final CommentService config;
    public final CommentPoster.Callback callback;
    public final StringRecord session;
    public final String parentId;
    public final String rootId;
    public final String parentUserId;
    public final String content;
    public final String tag;

    public CommentPostTask(CommentService config, CommentPoster.Callback callback,
                    StringRecord session, String parentId, String rootId,
                    String parentUserId, String content, String tag) {
        this.config = config;
        this.callback = callback;
        this.session = session;
        this.parentId = parentId;
        this.rootId = rootId;
        this.parentUserId = parentUserId;
        this.content = content;
        this.tag = tag;
    }

    @Override
    public void onSuccess(RequestContext requestContext) {
        ConfigItem account = this.config.userSession;
        // The user session is read when the lookup completes, not when the task is built, so its
        // state at that moment decides the path.
        if (account == null) {
            this.callback.onError();
        } else {
            CommentRequester client = this.config.sessionProvider.create(account);
            // The three thread ids travel only as query parameters on top of the base URI that
            // buildUri derives from the session record and request context.
            Uri.Builder builder = client.buildUri("v1/comment/post", this.session, requestContext)
                    .appendQueryParameter("parent_id", this.parentId)
                    .appendQueryParameter("root_id", this.rootId)
                    .appendQueryParameter("parent_user_id", this.parentUserId);
            // The comment content is the request body, sent with an application/json content type,
            // despite the request's class name.
            CommentRequester.DeleteRequest request = new CommentRequester.DeleteRequest(requestContext,
                    builder.build().toString(), "application/json", this.content);
            client.callback.onLoaded(request, new CommentPostCallback(client, this.callback, requestContext));
        }
    }

    /**
     * Both failure paths report onError to the callback.
     */
    @Override
    public void onError(Exception exception) {
        this.callback.onError();
    }
}
