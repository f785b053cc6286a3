/*
 * Extends a news card with one extra value, the logo URI. Both constructors hand the shared card
 * fields to NewsCard and then set logoUri. The first takes every card field plus the logo. The
 * second maps a shorter item form onto the card, taking the logo from its hint icon.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * A news card that shows its source's logo beside the article (the "top_news" card). The logo is
 * stored with the item as "logo_url".
 */
public class LogoItem extends NewsCard {
    /**
     * May be null; the first constructor stores whatever it gets, and the second copies
     * hintIconUri as it is.
     */
    public final Uri logoUri;

    public LogoItem(String sessionId, String requestId, String itemId, String sourceName, Uri imageUri,
                    OpenType openTypeOverride, Uri shareUri,
                    Uri originalUri, Uri largeImageUri, long timestamp, String publisher, String category, int type,
                    int positiveCount, int dislikeCount, int commentCount, String summary, String author,
                    List<ReactionType> reactions, String[] tags, Uri sourceUri, String newsId,
                    CardInfo cardInfo, long lastUpdated, FeedInfo feedInfo,
                    List<ContentItem> images, List<ContentItem> videos,
                    ItemContext itemContext, int pos, Uri referrerUri, Uri logoUri) {
        // Everything but the logo goes to NewsCard unchanged, in the same order.
        super(sessionId, requestId, itemId, sourceName, imageUri, openTypeOverride, shareUri,
                originalUri, largeImageUri, timestamp, publisher, category, type, positiveCount,
                dislikeCount, commentCount, summary, author, reactions, tags, sourceUri, newsId,
                cardInfo, lastUpdated, feedInfo, images, videos, itemContext, pos, referrerUri);
        this.logoUri = logoUri;
    }

    public LogoItem(String id, String type, String title, String summary, Uri imageUri,
            OpenType openType, Uri detailUri, Uri hintIconUri, Uri hintTextUri, String source,
            String lightIndicatorColor, String darkIndicatorColor, int commentCount, int viewCount,
            int reactionCount, List<ReactionType> reactions, Uri videoUri, String url, Uri pushUri,
            String requestId, String reason, String fullContentUrl, int flags, String style,
            ItemContext itemContext, String metadata, long publishTime) {
        // The shorter base constructor gets null in two of its positions.
        super(id, summary, imageUri, openType, detailUri, source, commentCount, reactionCount,
                null, null, reactions, url, requestId, itemContext, publishTime);
        // In this form the logo is the hint icon URI.
        this.logoUri = hintIconUri;
        // Set after super, because the base constructor used here takes no title.
        this.title = title;
    }
}
