package unnamed;

/**
 * Hears the first page of a story's "hot" comments for a CommentLoader.
 */
public class InitialLoadCallback implements CommentsLoadCallback {
    public final CommentLoader loader;

    public InitialLoadCallback(CommentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(CommentsResponse response) {
        loader.onPageDone(true, response, null);
    }

    @Override
    public void onError(ApiError error) {
        loader.onPageDone(true, null, error);
    }
}
