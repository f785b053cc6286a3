/*
 * Loads a Discover topic feed page by page for a paged list. load reads the callback's load states
 * and sends a category request only when a refresh, newer or older page is asked for. It keeps at
 * most one request in flight in pending. The JSON reply is turned into MediaFile items, which
 * replace the list or are appended to it before finish is called. offset counts the articles
 * received since the last replacement, and reset both rewinds it and makes any reply still on its
 * way be ignored.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paged source of one Discover topic feed in one news locale: pages of the topic's articles
 * come from the category requests of the request factory, a refresh starting over from the first.
 */
public class FeedEventKey implements Key<MediaFile> {
    /**
     * The number of articles asked for per request. A reply with fewer than this passes false as
     * the second argument of finish.
     */
    public static final int PAGE_SIZE = 20;

    /** The locale the pages are loaded for. */
    public final KeyValue id;
    public final TopicFeedKey dispatcher;
    public final CategoryApi requestFactory;
    public Callback<MediaFile> callback;
    public DiscoverRequest pending;
    /**
     * How far into the topic's articles the next older page starts.
     */
    public int offset;

    public FeedEventKey(FeedEvent event, TopicFeedKey dispatcher, CategoryApi requestFactory) {
        this.id = event.locale;
        this.dispatcher = dispatcher;
        this.requestFactory = requestFactory;
    }

    @Override
    public void reset() {
        // Clearing pending is what drops a late reply: its request no longer equals pending, so
        // onLoaded and onFailed return at once.
        offset = 0;
        pending = null;
    }

    @Override
    public void setCallback(Callback<MediaFile> callback) {
        this.callback = callback;
    }

    @Override
    public void load(EnumSet<LoadFlag> flags) {
        // This keeps one request in flight at a time. Without a callback, a result would have
        // nowhere to go.
        if (callback == null || pending != null) {
            return;
        }
        boolean refresh = false;
        boolean older = false;
        for (SectionLoadState state : callback.getLoadStates()) {
            refresh |= state.refresh.requested || state.newer.requested;
            older |= state.older.requested;
        }
        if (!refresh && !older) {
            return;
        }
        // For example, with offset 40 a request for older items asks from 40 and appends. A
        // refresh, or a first load at offset 0, asks from 0 and replaces the list.
        final boolean replace = refresh || offset == 0;
        SourceKey topic = dispatcher.topic;
        // A topic for which isRecsysMain holds is requested with an empty category key.
        Category category = new Category(topic.isRecsysMain() ? "" : topic.key, topic.label);
        final DiscoverRequest request = requestFactory.createRequest(id, PAGE_SIZE, replace ? 0 : offset,
                new RequestOptions(category));
        pending = request;
        request.send(new DiscoverRequest.Listener() {
            @Override
            public void onLoaded(JSONObject response) {
                // This skips a reply to a request that a reset has since dropped.
                if (pending != request) {
                    return;
                }
                pending = null;
                List<MediaFile> items = parseArticles(response.optJSONArray("articles"));
                if (replace) {
                    // Once the list is replaced, offset counts only the fresh page: 20 articles
                    // leave it at 20.
                    offset = 0;
                    callback.clear();
                }
                offset += items.size();
                callback.append(items);
                callback.finish(!items.isEmpty(), items.size() >= PAGE_SIZE);
            }

            @Override
            public void onFailed(boolean retryable, String message) {
                if (pending != request) {
                    return;
                }
                pending = null;
                callback.fail();
            }
        });
    }

    /** Articles without an id or a URL are skipped. */
    public static List<MediaFile> parseArticles(JSONArray articles) {
        List<MediaFile> items = new ArrayList<>();
        // A missing articles array yields an empty list, which finish reports as false in both
        // arguments.
        for (int i = 0; articles != null && i < articles.length(); i++) {
            JSONObject article = articles.optJSONObject(i);
            try {
                if (article != null) {
                    items.add(parseArticle(article));
                }
            } catch (JSONException ignored) {
            }
        }
        return items;
    }

    public static MediaFile parseArticle(JSONObject article) throws JSONException {
        String id = article.getString("id");
        JSONArray annotations = article.optJSONArray("annotations");
        // A missing annotations array gives an empty genres array.
        String[] genres = new String[annotations == null ? 0 : annotations.length()];
        for (int i = 0; i < genres.length; i++) {
            genres[i] = annotations.optString(i);
        }
        return new MediaFile(article.optString("title"), article.optString("summary"), Uri.parse(article.optString("image_url")),
                genres, Uri.parse(article.getString("url")), NotificationHelper.buildReaderArticleUri(id),
                Uri.parse(article.optString("feed_url")), null, id, new Date(article.optLong("date")),
                article.optString("category_code"),
                new MediaProvider(article.optString("article_id"), article.optString("aggregator_id"),
                        article.optString("category_code"), article.optString("publisher_id"),
                        article.optInt("content_source_id"), article.optString("admarvel_distributor_id")));
    }
}
