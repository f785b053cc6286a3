package unnamed;

/**
 * Runs once a comment's delete request is queued: the comment leaves the list at once (see
 * CommentDeleter.DeleteCallback.onError), before the server answers.
 */
public class CommentDeleteFailure implements Runnable {
    public final ResultCallback2 callback;
    public final CommentInfo request;

    public CommentDeleteFailure(CommentService service, ResultCallback2 callback, CommentInfo request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.onError(request);
    }
}
