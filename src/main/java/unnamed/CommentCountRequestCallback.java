package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the answer of a comment-count request: the "news" list, one entry for the asked article.
 */
public class CommentCountRequestCallback extends JsonResponseCallback {
    public final CommentRequester requester;
    public final CommentCountListener listener;

    public CommentCountRequestCallback(CommentRequester requester, CommentCountListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject json) {
        JSONArray news = json.optJSONArray("news");
        JSONObject item = news == null ? null : news.optJSONObject(0);
        if (item != null) {
            listener.onCount(item.optInt("num"));
        }
    }
}
