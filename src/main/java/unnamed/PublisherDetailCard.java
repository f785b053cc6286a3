package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * One publisher of a publisher group: the publisher (the item's card), when it was published, and
 * its videos.
 */
public class PublisherDetailCard extends NewsFeedItem {
    public final List<MediaItem> mediaItems;

    public PublisherDetailCard(String type, long timestamp, CardInfo publisher, long publishTimestamp,
                               List<MediaItem> mediaItems, FeedInfo feedInfo, ItemContext itemContext) {
        super(type, feedInfo.requestId, publisher.id, publisher.name, UrlUtils.parseUri(publisher.logoUrl),
                OpenType.AUTO, Uri.EMPTY, Uri.EMPTY, Uri.EMPTY, timestamp, publisher.name, null, 0,
                0, 0, 0, null, null, Collections.<ReactionType>emptyList(), null, Uri.EMPTY, null,
                publisher, publishTimestamp, feedInfo, null, null, itemContext, 0, null);
        this.mediaItems = mediaItems;
    }
}
