package unnamed;

import java.util.List;

/** A news entry as the feed backend sends it; MiscUtils.createNewsItem turns it into a card. */
public class NewsEntry {
    public String id;
    public String key;
    public String type;
    public String title;
    public String summary;
    public String url;
    public String openType;
    public String source;
    public String category;
    public String language;
    public String country;
    public String requestId;
    public String reason;
    public Long publishTime;
    public String[] imageUrls;
    public String hintIconUrl;
    public String hintTextUrl;
    public String videoUrl;
    public String pushUrl;
    public IndicatorColors indicatorColors;
    public Stats stats;
    public int flags;
    public String style;
    public String metadata;
    public String extras;

    public static class Stats {
        public int commentCount;
        public int viewCount;
        public int reactionCount;
        public List<NewsFeedItem.ReactionType> reactions;
        public String[] reactionColors;
    }
}
