/*
 * Builds a news article card from the values of a backend news entry. The long public constructor
 * hands some of its arguments to a shorter one and then sets the title. The shorter one places
 * those values into NewsFeedItem's positional constructor. A third constructor passes every feed
 * item field through unchanged.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/** A news article card built from a backend news entry (MiscUtils.createNewsItem). */
public class NewsCard extends NewsFeedItem {

    public NewsCard(String id, String type, String title, String summary, Uri imageUri,
            OpenType openType, Uri detailUri, Uri hintIconUri, Uri hintTextUri, String source,
            String lightIndicatorColor, String darkIndicatorColor, int commentCount, int viewCount,
            int reactionCount, String category, String newsId, String country,
            List<ReactionType> reactions, String[] reactionColors, Uri videoUri, String url,
            String requestId, String reason, String fullContentUrl, int flags, String style,
            ItemContext itemContext, String metadata, Uri pushUri, String extras, long publishTime) {
        // Of the public arguments, only these reach the item; the others are not stored by this
        // chain. The title has no slot in it, so it is set afterwards.
        this(id, summary, imageUri, openType, detailUri, source, commentCount, reactionCount,
                category, newsId, reactions, url, requestId, itemContext, publishTime);
        this.title = title;
    }

    /**
     * The source fills both sourceName and publisher, and publishTime fills both timestamp and
     * lastUpdated. The detail uri becomes shareUri and reactionCount becomes positiveCount. Type,
     * dislikes and pos are 0. FeedInfo is built from the request id, the id and the category, and
     * the image and video lists are empty rather than null.
     */
    protected NewsCard(String id, String summary, Uri imageUri, OpenType openType, Uri detailUri,
            String source, int commentCount, int reactionCount, String category, String newsId,
            List<ReactionType> reactions, String url, String requestId, ItemContext itemContext,
            long publishTime) {
        // The article's own url goes to originalUri: its readers take it as the page's url
        // (an opened notification's final url, the stored page_url).
        super(null, requestId, id, source, imageUri, openType, detailUri, UrlUtils.parseUri(url), null, publishTime,
                source, category, 0, reactionCount, 0, commentCount, summary, null, reactions, null,
                UrlUtils.parseUri(url), newsId, null, publishTime,
                new FeedInfo(requestId, id, null, null, category, null, null, null),
                Collections.emptyList(), Collections.emptyList(), itemContext, 0, null);
    }

    /**
     * Hands every field straight to NewsFeedItem, for subclasses that already have each value.
     */
    protected NewsCard(String sessionId, String requestId, String itemId, String sourceName,
            Uri imageUri, OpenType openType, Uri shareUri, Uri originalUri, Uri largeImageUri,
            long timestamp, String publisher, String category, int type, int positiveCount,
            int dislikeCount, int commentCount, String summary, String author,
            List<ReactionType> reactions, String[] tags, Uri sourceUri, String newsId,
            CardInfo cardInfo, long lastUpdated, FeedInfo feedInfo, List<ContentItem> images,
            List<ContentItem> videos, ItemContext itemContext, int pos, Uri referrerUri) {
        super(sessionId, requestId, itemId, sourceName, imageUri, openType, shareUri, originalUri,
                largeImageUri, timestamp, publisher, category, type, positiveCount, dislikeCount,
                commentCount, summary, author, reactions, tags, sourceUri, newsId, cardInfo,
                lastUpdated, feedInfo, images, videos, itemContext, pos, referrerUri);
    }
}
