package unnamed;

/**
 * Receives actions and selections for string records together with their comment info.
 */
public interface ItemActionListener {
    void onItemAction(StringRecord stringRecord, boolean z, CommentInfo commentInfo);

    void onItemSelected(StringRecord stringRecord, CommentInfo commentInfo);
}
