/*
 * Holds one notification message in final fields, each set once by the constructor, so nothing in
 * an instance changes after it is built; a changed message means a new instance.
 */
package unnamed;

import java.util.List;

/**
 * One message of the comment notifications list: a reply to or a like of the user's comment on a
 * news article.
 */
public class CommentItem2 {
    public final int messageType;
    public final String messageId;
    public final String entryId;
    public final String newsId;
    public final String commentId;
    public final String replyId;
    public final SyncUser user;
    public final String content;
    public final String commentContent;
    /**
     * The list passed in is kept as it is, not copied, so a caller that later changes that list
     * also changes the likers of this message.
     */
    public final List<SyncUser> likedUsers;
    /**
     * Passed in apart from likedUsers, so it need not equal that list's size.
     */
    public final int likedUserCount;
    public final long timestamp;
    public final String articleTitle;
    public final String articleOriginalUrl;

    /**
     * Takes every field in declaration order and stores each one without checks; a null argument
     * stays null.
     */
    public CommentItem2(int messageType, String messageId, String entryId, String newsId,
                        String commentId, String replyId, SyncUser user, String content,
                        String commentContent, List<SyncUser> likedUsers, int likedUserCount,
                        long timestamp, String articleTitle, String articleOriginalUrl) {
        this.messageType = messageType;
        this.messageId = messageId;
        this.entryId = entryId;
        this.newsId = newsId;
        this.commentId = commentId;
        this.replyId = replyId;
        this.user = user;
        this.content = content;
        this.commentContent = commentContent;
        this.likedUsers = likedUsers;
        this.likedUserCount = likedUserCount;
        this.timestamp = timestamp;
        this.articleTitle = articleTitle;
        this.articleOriginalUrl = articleOriginalUrl;
    }
}
