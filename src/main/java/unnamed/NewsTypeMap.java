/*
 * Maps push-notification style names to the layout and tap action of a news notification, and
 * tests whether a URL points to the dashboard.
 */
package unnamed;

import unnamed.PushNotificationFactory.NotificationActionType;
import unnamed.PushNotificationFactory.NotificationType;

import java.util.HashMap;
import java.util.Map;

public class NewsTypeMap {

    public static class NewsStyle {
        public final NotificationType layout;
        public final NotificationActionType action;

        public NewsStyle(NotificationType layout, NotificationActionType action) {
            this.layout = layout;
            this.action = action;
        }
    }

    /**
     * Filled once in the static initializer; get returns null for a style name that is not listed.
     */
    public static final Map<String, NewsStyle> STYLES;

    static {
        NotificationActionType SHOW_ARTICLE = NotificationActionType.SHOW_NEWS_ARTICLE;
        NotificationActionType SHOW_DIGEST = NotificationActionType.SHOW_NEWS_DIGEST;

        NotificationType NEWS_ARTICLE = NotificationType.NEWS_ARTICLE;
        STYLES = new HashMap<>();
        // hot_topic uses the article layout but opens a category; text_list and rich_media open
        // the digest, while normal and big_picture open the article.
        STYLES.put("hot_topic", new NewsStyle(NEWS_ARTICLE, NotificationActionType.SHOW_NEWS_CATEGORY));
        STYLES.put("normal", new NewsStyle(NEWS_ARTICLE, SHOW_ARTICLE));
        STYLES.put("big_picture", new NewsStyle(NotificationType.NEWS_BIG_PIC, SHOW_ARTICLE));
        STYLES.put("text_list", new NewsStyle(NotificationType.NEWS_TEXT_LIST, SHOW_DIGEST));
        STYLES.put("rich_media", new NewsStyle(NotificationType.NEWS_RICH_MEDIA, SHOW_DIGEST));
    }

    public static boolean isDashboardUrl(String url) {
        // A plain prefix test: it is case-sensitive, and a null url throws.
        return url.startsWith("opera://dashboard");
    }
}
