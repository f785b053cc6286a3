package unnamed;

/**
 * A comment row; liked is the user's own like, shown on the row.
 */
public class CommentEntry extends ListEntry {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final CommentInfo comment;
    public boolean liked;

    public CommentEntry(CommentInfo comment) {
        this.comment = comment;
    }

    /** A new like adds one to the count, taking it back removes one. */
    public void setLiked(boolean liked) {
        if (this.liked != liked) {
            this.liked = liked;
            comment.likeStatus = liked ? 1 : 0;
            comment.likeCount += liked ? 1 : -1;
        }
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public Object getData() {
        return comment;
    }
}
