package unnamed;

/**
 * Hears the first page of a story's "latest" comments for a CommentLoader.
 */
public class RefreshCallback implements CommentsLoadCallback {
    public final CommentLoader loader;

    public RefreshCallback(CommentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(CommentsResponse response) {
        loader.onPageDone(false, response, null);
    }

    @Override
    public void onError(ApiError error) {
        loader.onPageDone(false, null, error);
    }
}
