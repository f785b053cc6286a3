package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the news feed's event logger keeps about the feed entries it reports on: for each article,
 * post and playlist, the request that delivered it (see NewsFeedEventLogger). The server is sent
 * these with the events, and the next feed request lists the ids it knows (writeIds).
 */
public class RequestDataStore {
    /** Articles by entry id. */
    public final Map<String, RequestData> articles = new LinkedHashMap<>();
    /** Social posts by post id. */
    public final Map<String, RequestData> posts = new LinkedHashMap<>();
    /** Playlists by title. */
    public final Map<String, RequestData> playlists = new LinkedHashMap<>();

    /** The request data of one entry. */
    public static class RequestData {
        public final String type;
        public final String requestId;
        public final String metadata;
        /** The feed section (or category) the entry was shown in. */
        public final String section;
        public final String infraFeedback;
        /** Set for entries restored from (and so to be written back to) the logger's saved state. */
        public boolean stored;

        public RequestData(String type, String requestId, String metadata, String section,
                           String infraFeedback) {
            this.type = type;
            this.requestId = requestId;
            this.metadata = metadata;
            this.section = section;
            this.infraFeedback = infraFeedback;
        }
    }

    /** Keeps an article's request data; an article already known keeps its first data. */
    public void addArticle(NewsFeedItem article) {
        FeedInfo info = article.feedInfo;
        if (!articles.containsKey(info.articleId)) {
            articles.put(info.articleId, new RequestData(article.appId, info.requestId, null,
                    info.category, info.infraFeedback));
        }
    }

    /** Keeps a playlist's request data; a playlist already known keeps its first data. */
    public void addPlaylist(Playlist2 playlist) {
        if (!playlists.containsKey(playlist.title)) {
            FeedInfo info = playlist.source;
            playlists.put(playlist.title, new RequestData(playlist.appId,
                    info == null ? null : info.requestId, null, null, null));
        }
    }

    /**
     * Forgets the article or post with the given id. An entry restored from the saved state is
     * only forgotten with flush set; otherwise it stays to be saved again.
     */
    public void remove(String id, boolean flush) {
        RequestData article = articles.get(id);
        if (article != null && (flush || !article.stored)) {
            articles.remove(id);
        }
        posts.remove(id);
    }

    /**
     * The body of a related-articles request: the ids of the articles known so far, those of the
     * given stream's section only when it has one.
     */
    public String getRequestData(ItemContext context) {
        final String section = context == null || context.config == null ? null : context.config.id;
        JSONObject payload = new JSONObject();
        JSONObject ids = new JSONObject();
        try {
            payload.put("news_id_list", ids);
            writeIds(articles, section == null
                    ? RequestDataStore::acceptAll
                    : entry -> section.equals(entry.getValue().section), ids);
        } catch (JSONException e) {
        }
        return payload.toString();
    }

    /** The filter that takes every entry. */
    public static boolean acceptAll(Map.Entry<String, RequestData> entry) {
        return true;
    }

    /** Whether the entry is the one with the given id. */
    public static boolean matchesId(String id, Map.Entry<String, RequestData> entry) {
        return id.equals(entry.getKey());
    }

    /**
     * Writes the entries the filter takes into target: id to type (or "" for an entry without
     * one).
     */
    public static void writeIds(Map<String, RequestData> entries, EntryFilter filter, JSONObject target)
            throws JSONException {
        for (Map.Entry<String, RequestData> entry : entries.entrySet()) {
            if (filter.accept(entry)) {
                String type = entry.getValue().type;
                target.put(entry.getKey(), type == null ? "" : type);
            }
        }
    }
}
