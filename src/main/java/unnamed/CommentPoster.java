package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a comment, or a reply, on one article for the comment editor and tells its listener how
 * the post went.
 */
public class CommentPoster {
    public final CommentService service = AppContext.getNewsFacade().getNewsFeed().articleLoader;
    public final StringRecord article;
    public final ItemActionListener listener;
    /** The text as typed, kept to give it back to the editor when the post fails. */
    public String text = "";

    /** Told how a post went; onError() when it could not be sent at all. */
    public interface Callback extends ResponseCallback {
        void onError();

        /** The post is queued: the comment is shown at once as a local one. */
        void onQueued(String text);
    }

    public CommentPoster(StringRecord article, ItemActionListener listener) {
        this.article = article;
        this.listener = listener;
    }

    /**
     * The request body for the typed text: the trimmed text as the comment's content, or an empty
     * string when nothing is left to send.
     */
    public String normalizeText(String text) {
        this.text = text;
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        try {
            JSONObject body = new JSONObject();
            body.put("content", trimmed);
            return body.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
