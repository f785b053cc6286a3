package unnamed;

/**
 * Outcome of posting a new comment: the local comment is shown when the post is queued, and the
 * listener learns whether the server took it.
 */
public class NewCommentCallback implements CommentPoster.Callback {
    public final CommentPoster poster;
    public CommentInfo comment;

    public NewCommentCallback(CommentPoster poster) {
        this.poster = poster;
    }

    public CommentInfo createComment(String text) {
        return new CommentInfo(CommentInfo.FAKE_ID, "", "", SyncUser.createLocal(), text);
    }

    public final CommentInfo getComment() {
        if (comment == null) {
            comment = createComment(poster.text);
        }
        return comment;
    }

    @Override
    public void onQueued(String text) {
        comment = createComment(text);
        poster.listener.onPostQueued(poster.article, comment);
    }

    @Override
    public void onSuccess() {
        poster.listener.onPostFinished(poster.article, true, getComment());
    }

    @Override
    public void onError(boolean cancelled, String message) {
        onError();
    }

    @Override
    public void onError() {
        poster.listener.onPostFinished(poster.article, false, getComment());
    }
}
