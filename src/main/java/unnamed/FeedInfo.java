package unnamed;

/**
 * Where a feed entry came from: the request that delivered it, its entry id, and the tracking
 * values (more-id, hot topic, category, recommendation type, infra feedback) that the event log
 * sends back with every event about it.
 */
public class FeedInfo {
    public final String requestId;
    public final String articleId;
    public final String moreId;
    public final String hotTopicId;
    public final String category;
    public final String recommendType;
    public final String infraFeedback;
    public final String urlForUpdate;
    /** The page the entry was shown on; set once it is placed. */
    public AppConfig origin;
    /** For an entry shown as related to another, the entry id of the original. */
    public String relatedOriginalNewsEntryId;

    public FeedInfo(String requestId, String articleId, String moreId, String hotTopicId,
                    String category, String recommendType, String infraFeedback,
                    String urlForUpdate) {
        this.requestId = requestId;
        this.articleId = articleId;
        this.moreId = moreId;
        this.hotTopicId = hotTopicId;
        this.category = category;
        this.recommendType = recommendType;
        this.infraFeedback = infraFeedback;
        this.urlForUpdate = urlForUpdate;
    }
}
