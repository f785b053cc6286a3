package unnamed;

/**
 * A social post shown in a news feed stream, tracked by its post id; its feed info and metadata
 * go with its impression report.
 */
public class PostEntry extends AbstractRequest {
    public final String postId;
    public final FeedInfo feedInfo;
    public final String metadata;

    public PostEntry(String appId, String sessionId, ItemContext config, String postId,
                     FeedInfo feedInfo, String metadata) {
        super(appId, sessionId, config);
        this.postId = postId;
        this.feedInfo = feedInfo;
        this.metadata = metadata;
    }
}
