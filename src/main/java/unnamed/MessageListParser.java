/*
 * Parses a message-list JSON response into CommentItem2 objects, paging info and an ApiError
 * result, wraps them in a CommentPage and hands it to the CommentsFragment reachable from the
 * callback. The callback must be a CommentsFragment.CommentsLoadCallback, or both methods throw
 * ClassCastException. A malformed message throws JSONException, which aborts the whole page
 * instead of skipping that message.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListParser extends JsonResponseCallback {
    public final ChatCallback callback;

    public MessageListParser(CommentRequester requester, ChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(boolean retry, String message) {
        ((CommentsFragment.CommentsLoadCallback) callback).onFailure();
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject receivedData) throws JSONException {
        ArrayList<CommentItem2> messages = new ArrayList<>();
        // A missing or non-array content gives an empty message list, but page_info and result are
        // still read.
        JSONArray content = receivedData.optJSONArray("content");
        int index;
        JSONObject message;
        int messageType;
        SyncUser user;
        String id;
        String entryId;
        String newsId;
        String commentId;
        String replyId;
        String text;
        ArrayList<SyncUser> likedUsers;
        JSONArray users;
        if (content != null) {
            index = 0;

            while (true) {
                if (index >= content.length()) {
                    break;
                }

                message = content.getJSONObject(index);
                messageType = message.optInt("message_type", 0);
                // getString throws if any of the four ids is absent; ids that are present but
                // empty are rejected by the check below.
                id = message.getString("id");
                entryId = message.getString("entry_id");
                newsId = message.getString("news_id");
                commentId = message.getString("comment_id");
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(entryId) || TextUtils.isEmpty(newsId) || TextUtils.isEmpty(commentId)) {
                    throw new JSONException("certain id can't be empty for a message");
                }

                // Yields null, not an empty string, when reply_id is absent.
                replyId = message.optString("reply_id", null);
                JSONObject userJson = message.optJSONObject("user");
                if (userJson != null) {
                    user = SyncUser.fromJson(userJson);
                } else {
                    user = null;
                }

                text = message.optString("content", null);
                // Type 0, also the default when message_type is missing, must have a non-empty
                // reply_id, a user and text; other types may lack all three.
                if (messageType == 0 && (TextUtils.isEmpty(replyId) || user == null || text == null)) {
                    throw new JSONException("can't find enough info for a reply message");
                }

                likedUsers = new ArrayList<>();
                users = message.optJSONArray("users");
                if (users != null) {
                    for (int i = 0; i < users.length(); ++i) {
                        likedUsers.add(SyncUser.fromJson(users.getJSONObject(i)));
                    }
                }

                // user_num defaults to 0 and may not exceed the users listed: user_num 3 with two
                // entries in users throws, while user_num 1 with two entries passes.
                int userNum = message.optInt("user_num");
                if (userNum > likedUsers.size()) {
                    throw new JSONException("liked users num is not correct");
                }

                // comment_content is required, while timestamp falls back to 0 and title and
                // origin_url to empty strings.
                messages.add(new CommentItem2(messageType, id, entryId, newsId, commentId, replyId, user, text, message.getString("comment_content"), likedUsers, userNum, message.optLong("timestamp"), message.optString("title"), message.optString("origin_url")));
                ++index;
            }
        }

        JSONObject pageInfoJson = receivedData.optJSONObject("page_info");
        PagingInfo pagingInfo;
        // Without page_info a default PagingInfo is used.
        if (pageInfoJson != null) {
            pagingInfo = PagingInfo.fromJson(pageInfoJson);
        } else {
            pagingInfo = new PagingInfo();
        }

        // result is required: if it is missing, the page is lost even after every message parsed.
        ApiError result = ApiError.PARSER.parse(receivedData.getJSONObject("result"));
        CommentPage page = new CommentPage(result, messages, pagingInfo);
        CommentsFragment.CommentsLoadCallback loadCallback = (CommentsFragment.CommentsLoadCallback) callback;
        CommentsFragment newsList = loadCallback.fragmentRef.get();
        // If the reference no longer yields a fragment, the parsed page is dropped without notice.
        if (newsList != null) {
            CommentsFragment.onCommentsLoaded(newsList, page, loadCallback.query);
        }

    }
}
