/*
 * Builds push-notification inputs for the news feed. create assembles a config item and an HTTP
 * client from the stored host config and user id, and returns null if either is absent.
 * buildNotificationBundle flattens a feed item into the key-value Bundle for a news-article
 * notification. parseDataMap turns the data member of a JSON object into a string map.
 */
package unnamed;

import android.os.Bundle;

import java.net.CookieManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationFactory2 extends PushResult {
    public final ConfigHttpFactory httpClient;
    /**
     * Not final, unlike the HTTP client, so the config can be replaced after construction.
     */
    public ConfigItem session;

    public PushNotificationFactory2(ConfigItem config, ConfigHttpFactory httpClient) {
        this.httpClient = httpClient;
        session = config;
    }

    /**
     * feedInfo, imageUri, originalUri, shareUri and transcodeMode must be non-null, since each is
     * dereferenced below.
     */
    public static Bundle buildNotificationBundle(NewsFeedItem feedItem) {
        String articleId = feedItem.feedInfo.articleId;
        String category = feedItem.category;

        Bundle result = new Bundle();

        result.putInt("notification_type", PushNotificationFactory.NotificationType.NEWS_ARTICLE.value);
        // The id comes from the article id's hash, so one article always gets the same id, while
        // different articles may share one.
        result.putInt("id", articleId.hashCode());
        result.putString("title", feedItem.title);
        result.putString("text", feedItem.itemId);
        result.putString("tracking_id", articleId);
        result.putBoolean("enable_sound", true);
        result.putBoolean("enable_vibration", true);
        result.putInt("origin", ActionParams.SourceType.NEWSFEED.value);
        result.putInt("show_state", ActionParams.Visibility.ANY.value);
        result.putBoolean("force_heads_up", true);

        result.putInt("news_backend", AdSize.NewsFeed.value);
        result.putString("news_article_id", articleId);
        // These toString calls throw if imageUri, originalUri or shareUri is null.
        result.putString("news_icon_url", feedItem.imageUri.toString());
        result.putInt("notification_action_type", PushNotificationFactory.NotificationActionType.SHOW_NEWSFEED_ARTICLE.value);
        result.putString("show_news_request_id", feedItem.feedInfo.requestId);
        result.putString("show_article_news_id", feedItem.newsId);
        result.putString("show_article_article_id", articleId);
        result.putString("show_article_final_url", feedItem.originalUri.toString());
        result.putString("show_article_reader_mode_url", feedItem.shareUri.toString());
        result.putString("show_article_open_type", feedItem.transcodeMode.value);
        result.putString("show_news_backend", "newsfeed");
        result.putString("newsfeed_type", "normal");
        result.putString("newsfeed_category", category);

        return result;
    }

    /**
     * Example: {"data":{"a":1}} gives {a="1"}, as getString converts non-string values to text.
     */
    public static Map parseDataMap(JSONObject json) {
        Map map = null;
        try {
            json = json.getJSONObject("data");
            Map hashMap = new HashMap();
            Iterator it = json.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                hashMap.put(key, json.getString(key));
            }
            // The map is assigned only after the loop, so a missing data member or any
            // JSONException yields null rather than a partial map.
            map = hashMap;
        } catch (JSONException e) {
        }
        return map;
    }

    public static PushNotificationFactory2 create() {
        // A new repository reads the stored host config, user id and category features through the
        // application context.
        NewsFeedRepository repository = new NewsFeedRepository(AppContext.context);
        HostConfig hostConfig = repository.getHostConfig();
        String clientId = repository.getUserId();

        if (hostConfig == null || clientId == null) {
            // cannot create config instance without host config and user id
            return null;
        }

        // Cookies are kept in a CookieStorage named PushManagerCookies; the null policy makes
        // CookieManager accept only cookies from the original server.
        CookieManager cookieManager = new CookieManager(new CookieStorage("PushManagerCookies", AppContext.context, 0L), null);
        RequestManager requestManager = new RequestManager(cookieManager, new NewsFeedRequestFactory());

        ConfigHttpFactory configHttpClient = new ConfigHttpFactory(requestManager);
        ConfigItem config = new ConfigItem(hostConfig, repository.getCategoriesFeatures(), clientId);

        return new PushNotificationFactory2(config, configHttpClient);
    }
}
