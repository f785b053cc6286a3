/*
 * Builds a feed record from a JSON object. fromJson reads the required request id, copies the
 * optional experiments object into a read-only string map, parses both article lists through
 * Article.parseArticles, and turns each empty optional string into null. The constructor stores
 * the values as they are given in public final fields.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleFeed {
    public final String title;
    public final String requestId;
    public final String moreId;
    public final String logo;
    public final Map<String, String> experiments;
    public final Article[] articles;
    public final Article[] preloadingArticles;

    // moreTitle and previewPageTitle are accepted but not stored.
    public ArticleFeed(
            String requestId,
            Map<String, String> experiments,
            Article[] articles,
            String title,
            String moreId,
            String moreTitle,
            String previewPageTitle,
            String logo,
            Article[] preloadingArticles
    ) {
        this.requestId = requestId;
        this.experiments = experiments;
        this.articles = articles;
        this.title = title;
        this.moreId = moreId;
        this.logo = logo;
        this.preloadingArticles = preloadingArticles;
    }

    public static ArticleFeed fromJson(JSONObject json) throws JSONException {
        // getString throws JSONException when request_id is absent, so a feed without it cannot be
        // parsed.
        String requestId = json.getString("request_id");
        // optJSONObject yields null when the key is missing or is not an object, which leaves
        // experiments null rather than an empty map.
        JSONObject jsonExperiments = json.optJSONObject("experiments");
        Map<String, String> experiments = null;
        if (jsonExperiments != null) {
            Map<String, String> map = new HashMap<>(jsonExperiments.length());
            for (Iterator<String> it = jsonExperiments.keys(); it.hasNext(); ) {
                String key = it.next();
                String value = jsonExperiments.optString(key);
                if (value != null) {
                    map.put(key, value);
                }
            }
            experiments = Collections.unmodifiableMap(map);
        }
        // A JSONException from this call propagates out of fromJson, unlike the one for
        // preloading_articles below.
        Article[] articles = Article.parseArticles(json, "articles");

        // For example, a feed with "title": "" ends up with title == null, the same as a feed with
        // no title key; the four fields below follow the same rule.
        String title = json.optString("title");
        if (title != null && title.isEmpty()) {
            title = null;
        }
        String moreId = json.optString("more_id");
        if (moreId != null && moreId.isEmpty()) {
            moreId = null;
        }
        String logo = json.optString("logo");
        if (logo != null && logo.isEmpty()) {
            logo = null;
        }
        String moreTitle = json.optString("more_title");
        if (moreTitle != null && moreTitle.isEmpty()) {
            moreTitle = null;
        }
        String previewPageTitle = json.optString("preview_page_title");
        if (previewPageTitle != null && previewPageTitle.isEmpty()) {
            previewPageTitle = null;
        }
        // Preloading articles are best effort: a JSONException leaves this null and the feed is
        // still built.
        Article[] preloadingArticles = null;
        try {
            preloadingArticles = Article.parseArticles(json, "preloading_articles");
        } catch (JSONException ignored) {
        }

        return new ArticleFeed(requestId,
                experiments,
                articles,
                title,
                moreId,
                moreTitle,
                previewPageTitle,
                logo,
                preloadingArticles);
    }
}
