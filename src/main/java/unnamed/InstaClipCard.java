package unnamed;

/**
 * A feed card of the "insta_clip" type: one clip post with the entry and artifact it came from.
 * Cards of the same type and entry are equal.
 */
public class InstaClipCard extends AbstractRequest {
    public final String type;
    public final long timestamp;
    public final Post post;
    public final String entryId;
    public final String artifactId;
    public final FeedInfo feedInfo;

    public InstaClipCard(String type, long timestamp, Post post, String entryId, String artifactId,
                         FeedInfo feedInfo, ItemContext itemContext) {
        super(type, entryId, itemContext);
        this.type = type;
        this.timestamp = timestamp;
        this.post = post;
        this.entryId = entryId;
        this.artifactId = artifactId;
        this.feedInfo = feedInfo;
    }
}
