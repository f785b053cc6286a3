/*
 * Turns a successful comments response into a CommentsResponse and passes it to the load callback;
 * a failed request becomes an ApiError with code -2 and the failure message. Replies are read by
 * the same method, called again on each comment's replies array, so nested replies come back as
 * child lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a page of comments, each with the replies loaded with it, and the paging of the next
 * page, and hands it to the callback.
 */
public class CommentResponseHandler extends JsonResponseCallback {
    public final CommentRequester requester;
    public final CommentsLoadCallback callback;

    public CommentResponseHandler(CommentRequester requester, CommentsLoadCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
        // A missing comments array gives an empty list, not an error.
        callback.onLoaded(new CommentsResponse(parseComments(json.optJSONArray("comments")), PagingInfo.fromJson(json)));
    }

    @Override
    public void onFailure(boolean retryable, String message) {
        // The retryable flag is not passed on; the callback sees only the code and the message.
        callback.onError(new ApiError(-2, message));
    }

    public static List<CommentInfo> parseComments(JSONArray array) throws JSONException {
        List<CommentInfo> comments = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // comment_id and author are required: getString and getJSONObject throw when they are
            // absent, which fails the whole page, while the other fields fall back to empty, zero
            // or false.
            CommentInfo comment = new CommentInfo(item.getString("comment_id"), item.optString("comment_root_id"),
                    item.optString("comment_parent_id"), SyncUser.fromJson(item.getJSONObject("author")),
                    item.optString("content"));
            comment.timestamp = item.optLong("timestamp");
            comment.likeCount = item.optInt("like_count");
            // A like_flag of true maps to likeStatus 1; false or missing maps to 0.
            comment.likeStatus = item.optBoolean("like_flag") ? 1 : 0;
            comment.replyCount = item.optInt("reply_count");
            // The recursion stops at a comment without a replies array, because optJSONArray then
            // gives null and the loop guard skips it.
            comment.replies.addAll(parseComments(item.optJSONArray("replies")));
            comments.add(comment);
        }
        return comments;
    }
}
