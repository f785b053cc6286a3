/*
 * A NewsCard subtype that also carries two extra image URIs. Each of its two constructors hands
 * the shared card data to one of NewsCard's constructors and then stores both extra URIs.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * A news card with a main image and two more images beside it (the "multi_image" card).
 */
public class DualImageItem extends NewsCard {
    /**
     * The second and third images; they are stored exactly as given.
     */
    public final Uri secondaryImageUri;
    public final Uri tertiaryImageUri;

    public DualImageItem(String sessionId, String requestId, String itemId, String sourceName, Uri imageUri,
                         OpenType openTypeOverride, Uri shareUri,
                         Uri originalUri, Uri largeImageUri, long timestamp, String publisher, String category, int type,
                         int positiveCount, int dislikeCount, int commentCount, String summary, String author,
                         List<ReactionType> reactions, String[] tags, Uri sourceUri, String newsId,
                         CardInfo cardInfo, long lastUpdated, FeedInfo feedInfo,
                         List<ContentItem> images, List<ContentItem> videos,
                         ItemContext itemContext, int pos, Uri referrerUri,
                         Uri secondaryImageUri, Uri tertiaryImageUri) {
        // The long form passes all the card's data through to NewsCard in the same order it takes
        // them.
        super(sessionId, requestId, itemId, sourceName, imageUri, openTypeOverride, shareUri,
                originalUri, largeImageUri, timestamp, publisher, category, type, positiveCount,
                dislikeCount, commentCount, summary, author, reactions, tags, sourceUri, newsId,
                cardInfo, lastUpdated, feedInfo, images, videos, itemContext, pos, referrerUri);
        this.secondaryImageUri = secondaryImageUri;
        this.tertiaryImageUri = tertiaryImageUri;
    }

    public DualImageItem(String id, String type, String title, String summary, Uri imageUri,
            OpenType openType, Uri detailUri, Uri hintIconUri, Uri hintTextUri, String source,
            String lightIndicatorColor, String darkIndicatorColor, int commentCount, int viewCount,
            int reactionCount, String category, String newsId, String country,
            List<ReactionType> reactions, String[] reactionColors, Uri videoUri, String url,
            Uri secondaryImageUri, Uri tertiaryImageUri, String requestId, String reason,
            String fullContentUrl, int flags, String style, ItemContext itemContext,
            String metadata, Uri pushUri, String extras, long publishTime) {
        // The short form passes on only this subset of its parameters. The title is not among
        // them, which is why it is set separately below.
        super(id, summary, imageUri, openType, detailUri, source, commentCount, reactionCount,
                category, newsId, reactions, url, requestId, itemContext, publishTime);
        this.secondaryImageUri = secondaryImageUri;
        this.tertiaryImageUri = tertiaryImageUri;
        // Assigned here because this NewsCard constructor does not take a title; it relies on
        // title being a field this class can write.
        this.title = title;
    }
}
