package unnamed;

/**
 * Hears one page of a story's comments (CommentService.loadLatestComments), or that it failed;
 * the error may be null.
 */
public interface CommentsLoadCallback {
    void onLoaded(CommentsResponse response);

    void onError(ApiError error);
}
