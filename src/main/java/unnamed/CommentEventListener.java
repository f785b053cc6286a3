package unnamed;

/**
 * Told about the comments of an article: posted (onPostFinished), removed, recounted, flagged or
 * changed in state. The boolean of a post or removal says whether the server took it.
 */
public interface CommentEventListener extends ItemActionListener {
    void onCommentStateChanged(StringRecord record, boolean full, CommentInfo info, boolean successful);

    void onCommentsRemoved(StringRecord record, boolean successful, CommentInfo info, int amount);

    void onCommentCountChanged(StringRecord record, CommentInfo info, int amount);

    void onCommentFlagChanged(StringRecord record, CommentInfo info, boolean flagged);
}
