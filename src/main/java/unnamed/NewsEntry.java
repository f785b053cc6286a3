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
    public String newsId;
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

    /** The entry a feed article stands for, for MiscUtils.createNewsItem; absent parts stay null. */
    public static NewsEntry from(Article article, String requestId) {
        NewsEntry entry = new NewsEntry();
        // The card's id is its FeedInfo.articleId, the entry id (as NewsList and the event log
        // read it); the news id goes to NewsFeedItem's newsId, as the item's other builders fill it,
        // StreamItemStore stores it (news_id) and UrlOpenHandler opens it.
        entry.id = article.entryId;
        entry.key = article.newsId;
        entry.newsId = article.newsId;
        entry.type = article.type;
        entry.title = article.title;
        entry.summary = article.summary;
        entry.url = article.originalUrl;
        entry.openType = article.openType;
        entry.source = article.sourceName != null ? article.sourceName : article.source;
        entry.category = article.category;
        entry.requestId = requestId;
        entry.reason = article.reasonLabel;
        entry.publishTime = article.publishTimestamp;
        entry.imageUrls = article.thumbnails;
        entry.hintIconUrl = article.publisherInfo != null ? article.publisherInfo.logoUrl : article.logo;
        entry.videoUrl = article.videoInfo != null ? article.videoInfo.previewUrl : null;
        entry.flags = article.flags;
        Stats stats = new Stats();
        stats.commentCount = article.commentNum;
        if (article.socialInfo != null) {
            stats.reactionCount = article.socialInfo.totalLikeCount;
            stats.reactions = article.socialInfo.emotions;
        }
        entry.stats = stats;
        return entry;
    }

    public static class Stats {
        public int commentCount;
        public int viewCount;
        public int reactionCount;
        public List<NewsFeedItem.ReactionType> reactions;
        public String[] reactionColors;
    }
}
