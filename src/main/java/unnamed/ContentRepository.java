package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Holds the news feed's current server settings (the ChannelInfo last loaded) for the parts of
 * the feed that read them: read thresholds, feedback reasons, feature switches.
 */
public class ContentRepository {
    private static ContentRepository instance;

    /** The settings last loaded, or null before the first load. */
    public ChannelInfo channelInfo;

    public static synchronized ContentRepository getInstance() {
        if (instance == null) {
            instance = new ContentRepository();
        }
        return instance;
    }

    /**
     * The reasons of a reason map that fit the item: the "video" list for videos, else the
     * "article" list, and the "fallback" list when the map has no list for the kind.
     */
    public static List<ContentItem> getItemsFor(NewsFeedItem item, Map<String, List<ContentItem>> reasons) {
        if (reasons == null) {
            return null;
        }
        List<ContentItem> items = reasons.get(item instanceof MediaItem ? "video" : "article");
        return items != null ? items : reasons.get("fallback");
    }
}
