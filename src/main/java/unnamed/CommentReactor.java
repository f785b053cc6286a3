/*
 * Sends one like or dislike for a fixed comment in two steps: react asks the comment API for a
 * request context through a user-info callback, and send, run with that context, builds the
 * request and posts it. Every exit of send, and a failed context lookup, ends in one report call,
 * so the listener hears about the attempt with the same like flag it was started with.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's like or dislike of a comment; the listener, if any, hears whether the server
 * took it (onLikeFinished with succeeded = taken, like = the like sent).
 */
public class CommentReactor {
    public final StringRecord article;
    public final CommentInfo comment;
    public final ChildListener listener;
    public final CommentService service = AppContext.getNewsFacade().getNewsFeed().articleLoader;

    public CommentReactor(StringRecord article, CommentInfo comment, ChildListener listener) {
        this.article = article;
        this.comment = comment;
        this.listener = listener;
    }

    public void react(final boolean like) {
        service.commentApi.enqueueCallback(new AccountSession.UserInfoCallback() {
            @Override
            public void onSuccess(RequestContext ctx) {
                send(ctx, like);
            }

            @Override
            public void onError(Exception e) {
                report(false, like);
            }
        });
    }

    public final void send(RequestContext ctx, final boolean like) {
        ConfigItem session = service.userSession;
        // The requester is made from the session and the URL is built with the context, so without
        // either one the attempt is reported as failed at once.
        if (session == null || ctx == null) {
            report(false, like);
            return;
        }
        CommentRequester requester = service.sessionProvider.create(session);
        // The flag only picks the endpoint; the body built below is the same for a like and a
        // dislike.
        String url = requester.buildUri(like ? "v1/comment/like" : "v1/comment/dislike", article, ctx)
                .build().toString();
        JSONObject body = new JSONObject();
        try {
            // The comment is named only by its id; the article goes into the URL instead.
            body.put("comment_id", comment.id);
        } catch (JSONException e) {
            report(false, like);
            return;
        }
        requester.callback.onLoaded(new CommentRequester.DeleteRequest(ctx, url, "application/json", body.toString()),
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(HttpResponse response, JSONObject json) {
                        report(true, like);
                    }

                    @Override
                    public void onFailure(boolean retryable, String message) {
                        report(false, like);
                    }
                });
    }

    public final void report(boolean taken, boolean like) {
        // A null listener is allowed, and then the outcome is dropped.
        if (listener != null) {
            listener.onLikeFinished(article, taken, comment, like);
        }
    }
}
