/*
 * Supplies the comment object for a reply: a local user's comment with the fake id, placed in the
 * given thread and pointing at the comment and user it answers.
 */
package unnamed;

/**
 * Outcome of posting a reply; the local comment sits under the replied-to comment's thread.
 */
public class ReplyCallback extends NewCommentCallback {
    public final String commentId;
    public final String threadId;
    public final SyncUser user;

    public ReplyCallback(CommentPoster poster, String commentId, String threadId, SyncUser user) {
        super(poster);
        this.commentId = commentId;
        this.threadId = threadId;
        this.user = user;
    }

    @Override
    public CommentInfo createComment(String text) {
        // The replied-to id fills both the parent argument and replyToId. The author is a new
        // local user, while user is the one being replied to.
        CommentInfo reply = new CommentInfo(CommentInfo.FAKE_ID, threadId, commentId, SyncUser.createLocal(), text);
        reply.replyToId = commentId;
        reply.replyToUser = user;
        return reply;
    }
}
