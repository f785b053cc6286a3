package unnamed;

/**
 * Where a news article comes from: the ids of the article, its aggregator, publisher, content
 * source and ad distributor, and its category code, as the article store keeps them.
 */
public class MediaProvider {
    public final String articleId;
    public final String aggregatorId;
    public final String categoryCode;
    public final String publisherId;
    public final int contentSourceId;
    public final String distributorId;

    public MediaProvider(String articleId, String aggregatorId, String categoryCode,
                         String publisherId, int contentSourceId, String distributorId) {
        this.articleId = articleId;
        this.aggregatorId = aggregatorId;
        this.categoryCode = categoryCode;
        this.publisherId = publisherId;
        this.contentSourceId = contentSourceId;
        this.distributorId = distributorId;
    }
}
