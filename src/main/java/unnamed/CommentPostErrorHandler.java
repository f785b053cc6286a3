package unnamed;

/**
 * Runs once a post is queued (after the sign-in check): the comment is shown at once as a local
 * one, before the server answers.
 */
public class CommentPostErrorHandler implements Runnable {
    public final CommentPoster.Callback callback;
    public final String text;

    public CommentPostErrorHandler(CommentService service, CommentPoster.Callback callback, String text) {
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void run() {
        callback.onQueued(text);
    }
}
