package unnamed;

/**
 * A reply row; parent is the top-level comment its thread hangs on.
 */
public class ReplyEntry extends CommentEntry {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final CommentInfo parent;

    public ReplyEntry(CommentInfo parent, CommentInfo reply) {
        super(reply);
        this.parent = parent;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
