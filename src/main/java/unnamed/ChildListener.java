package unnamed;

/**
 * Told how a change to a comment of a story went: a comment added, or one taken back.
 */
public interface ChildListener {
    void onChildAdded(StringRecord config, CommentInfo comment, boolean changed);

    void onChildRemoved(StringRecord config, boolean changed, CommentInfo comment, boolean flag);
}
