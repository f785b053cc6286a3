/*
 * A comment feedback item built from JSON by the static PARSER, which throws JSONException unless
 * the object has a non-empty comment_id and an author object. Each instance keeps its author and
 * comment id. setSessionId hands the same session id to the author too, and toString gives the id
 * with a COMMENT_ prefix.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem3 extends FeedbackInfo {
    public static final JsonParser<CommentItem3> PARSER = new JsonParser() {
        @Override
        public Object parse(JSONObject root) throws JSONException {
            String commentId = root.optString("comment_id");
            // optString returns an empty string for a missing key, so a missing comment_id and an
            // empty one both fail here.
            if (TextUtils.isEmpty(commentId)) {
                throw new JSONException("comment id can't be empty for a comment");
            }
            String rootId = root.optString("comment_root_id");
            // A missing timestamp or count comes back as 0, and a missing like or dislike flag as
            // false, so only the id and the author are required.
            long timestamp = root.optLong("timestamp");
            int likeCount = root.optInt("like_count");
            int dislikeCount = root.optInt("dislike_count");
            int replyCount = root.optInt("reply_count");
            String commentStr = root.optString("content");
            boolean likeFlag = root.optBoolean("like_flag", false);
            boolean dislikeFlag = root.optBoolean("dislike_flag", false);
            JSONObject userObj = root.optJSONObject("author");
            // The author check runs after every other field has been read; without an author
            // object the whole comment is rejected.
            if (userObj != null) {
                JsonParser<User> userParser = User.PARSER;
                User user = User.fromJson(userObj);
                return new CommentItem3(commentId, rootId, dislikeCount, replyCount, commentStr, likeCount, timestamp, likeFlag, dislikeFlag, user);
            }
            throw new JSONException("comment author can not be null.");
        }
    };
    public User author;
    public String commentId;

    public CommentItem3(String cId, String cRootId, int dislike, int replyCount, String content, int like, long timestamp, boolean likeFlag, boolean dislikeFlag, User info) {
        // The constructor stores only the author and the comment id on the instance.
        author = info;
        commentId = cId;
        Math.max(likeFlag ? 1 : dislikeFlag ? -1 : 0, like - dislike);
    }

    @Override
    public void setSessionId(String sessionId) {
        // The author is itself a FeedbackInfo, so it gets the same session id; a null author is
        // skipped.
        this.sessionId = sessionId;
        FeedbackInfo info = this.author;
        if (info != null) {
            info.sessionId = sessionId;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For example, comment id 42 prints as COMMENT_42.
        sb.append("COMMENT_");
        sb.append(commentId);
        return sb.toString();
    }
}
