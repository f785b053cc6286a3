package unnamed;

/** Told when a comment of a story is deleted: first that it is gone, then how the server answered. */
public interface CommentListener {
    void onCommentRemoved(StringRecord storyId, CommentInfo comment, int position);

    void onDeleteResult(StringRecord storyId, boolean success, CommentInfo comment, int position);
}
