package unnamed;

/**
 * Told how a change to a comment of a story went: a comment added, or a like or dislike sent.
 */
public interface ChildListener {
    void onChildAdded(StringRecord config, CommentInfo comment, boolean changed);

    void onLikeFinished(StringRecord config, boolean succeeded, CommentInfo comment, boolean like);
}
