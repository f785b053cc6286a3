package unnamed;

/**
 * Hears of a comment the user posts on an article: once the post is queued, and when it has
 * finished, whether it succeeded.
 */
public interface ItemActionListener {
    void onPostFinished(StringRecord stringRecord, boolean succeeded, CommentInfo commentInfo);

    void onPostQueued(StringRecord stringRecord, CommentInfo commentInfo);
}
