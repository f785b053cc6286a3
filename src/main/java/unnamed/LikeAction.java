package unnamed;

import android.net.Uri;

/**
 * Likes or unlikes one comment for the signed-in news user. The listener hears the outcome through
 * onLikeFinished: succeeded is true when the request went through, and like is the like
 * that was asked for.
 */
public class LikeAction {
    public final StringRecord config;
    public final CommentInfo comment;
    public final ChildListener listener;

    public LikeAction(StringRecord config, CommentInfo comment, ChildListener listener) {
        this.config = config;
        this.comment = comment;
        this.listener = listener;
    }

    public void execute(boolean like) {
        CommentService service = AppContext.getNewsFacade().getNewsFeed().articleLoader;
        ResultCallback2 callback = new ResultCallback2() {
            @Override
            public void onResult(boolean success, CommentInfo data) {
                listener.onLikeFinished(config, success, data, like);
            }

            @Override
            public void onError(CommentInfo data) {
                listener.onLikeFinished(config, false, data, like);
            }
        };
        service.commentApi.enqueueCallback(new AccountSession.UserInfoCallback() {
            @Override
            public void onSuccess(RequestContext requestContext) {
                // Without a user session nothing is sent and the like is reported as failed.
                ConfigItem session = service.userSession;
                if (session == null) {
                    callback.onResult(false, comment);
                    return;
                }
                CommentRequester api = service.sessionProvider.create(session);
                Uri.Builder builder = api.buildUri(like ? "v1/comment/like" : "v1/comment/unlike", config, requestContext)
                        .appendQueryParameter("cid", comment.id);
                CommentRequester.DeleteRequest request = new CommentRequester.DeleteRequest(requestContext,
                        builder.build().toString(), RequestTypes.Request.HttpMethod.POST, null, null);
                api.callback.onLoaded(request, new ResultCallbackAdapter(api, callback, comment));
            }

            @Override
            public void onError(Exception e) {
                callback.onResult(false, comment);
            }
        });
    }
}
