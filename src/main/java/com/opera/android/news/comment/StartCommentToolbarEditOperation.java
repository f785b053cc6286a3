package com.opera.android.news.comment;

/**
 * Posted to start writing a comment in the comment toolbar, as a reply to a comment: its id, the id
 * of the comment its thread starts with, and its author.
 */
public class StartCommentToolbarEditOperation {
    public final String commentId;
    public final String rootId;
    public final String userId;
    public final String userName;

    public StartCommentToolbarEditOperation(String commentId, String rootId, String userId, String userName) {
        this.commentId = commentId;
        this.rootId = rootId;
        this.userId = userId;
        this.userName = userName;
    }
}
