/*
 * Holds a news feed video entry as a NewsFeedItem with video fields added. The public constructor
 * forwards to the protected one with a fixed item id. The protected one passes the first thumbnail
 * as the parent's main image and fixed values (OpenType.AUTO, Uri.EMPTY, zero, nulls) for the
 * parent's other arguments, then stores the video fields.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * A video entry of the news feed: its thumbnails, view count, upload time, length and size,
 * autoplay flag, publisher logo and card style, as the feed cache stores them.
 */
public class MediaItem extends NewsFeedItem {
    /**
     * A read-only view of the caller's list: later changes the caller makes still show through,
     * and adding or removing through this field throws UnsupportedOperationException.
     */
    public final List<Uri> thumbnailUris;
    public final long viewCount;
    public final long uploadTimestamp;
    public final int duration;
    public final int width;
    public final int height;
    public final int autoPlayFlag;
    public final Uri logoUri;
    public final int cardStyle;

    /**
     * Fixes the item id and forwards every other argument, in the same order, to the protected
     * constructor.
     */
    public MediaItem(String sessionId, String requestId, String sourceName, Uri originalUri,
            Uri largeImageUri, long timestamp, String publisher, String category, int type,
            int positiveCount, int dislikeCount, List<ReactionType> reactions, String[] tags,
            Uri sourceUri, String newsId, List<Uri> thumbnailUris, long viewCount,
            long uploadTimestamp, int duration, int width, int height, int autoPlayFlag,
            Uri logoUri, int cardStyle, CardInfo cardInfo, long lastUpdated, FeedInfo feedInfo,
            List<ContentItem> images, List<ContentItem> videos, ItemContext itemContext, int pos) {
        this(sessionId, requestId, "", sourceName, originalUri, largeImageUri, timestamp, publisher,
                category, type, positiveCount, dislikeCount, reactions, tags, sourceUri, newsId,
                thumbnailUris, viewCount, uploadTimestamp, duration, width, height, autoPlayFlag,
                logoUri, cardStyle, cardInfo, lastUpdated, feedInfo, images, videos, itemContext, pos);
    }

    /**
     * Lets subclasses supply their own item id; all other arguments are handled as in the public
     * constructor.
     */
    protected MediaItem(String sessionId, String requestId, String itemId, String sourceName,
            Uri originalUri, Uri largeImageUri, long timestamp, String publisher, String category,
            int type, int positiveCount, int dislikeCount, List<ReactionType> reactions,
            String[] tags, Uri sourceUri, String newsId, List<Uri> thumbnailUris, long viewCount,
            long uploadTimestamp, int duration, int width, int height, int autoPlayFlag,
            Uri logoUri, int cardStyle, CardInfo cardInfo, long lastUpdated, FeedInfo feedInfo,
            List<ContentItem> images, List<ContentItem> videos, ItemContext itemContext, int pos) {
        // thumbnailUris must be non-empty: its first entry is the main image.
        super(sessionId, requestId, itemId, sourceName, thumbnailUris.get(0), OpenType.AUTO,
                Uri.EMPTY, originalUri, largeImageUri, timestamp, publisher, category, type,
                positiveCount, dislikeCount, 0, null, null, reactions, tags, sourceUri, newsId,
                cardInfo, lastUpdated, feedInfo, images, videos, itemContext, pos, logoUri);
        // A null or empty thumbnailUris already throws in the super call, so the list stored here
        // always has at least one entry.
        this.thumbnailUris = Collections.unmodifiableList(thumbnailUris);
        this.viewCount = viewCount;
        this.uploadTimestamp = uploadTimestamp;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.autoPlayFlag = autoPlayFlag;
        // The same logoUri is also passed to the parent constructor as its last argument.
        this.logoUri = logoUri;
        this.cardStyle = cardStyle;
    }
}
