package unnamed;

/**
 * Hears what the user does with the comments shown for a page: a like, a delete, a reply, opening
 * the replies, and when the server confirmed a like or a delete. handled tells whether the app's own
 * comment view already acted on the click.
 */
public interface CommentActionListener {
    void onLikeClicked(StringRecord source, boolean handled, CommentInfo comment, boolean like);

    void onDeleteClicked(StringRecord source, boolean handled, CommentInfo comment, int position);

    void onDeleteSucceeded(StringRecord source, CommentInfo comment, int position);

    void onLikeSucceeded(StringRecord source, CommentInfo comment, boolean like);

    void onReplyClicked(StringRecord source, boolean handled, CommentInfo comment);

    void onRepliesClicked(StringRecord source, CommentInfo comment);
}
