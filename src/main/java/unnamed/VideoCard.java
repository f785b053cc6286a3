/*
 * Builds a video card from an article's fields. It passes them to MediaItem's constructor, filling
 * the slots it has no value for with null and 0. It keeps the video uri, the uri as a string, the
 * title, and a hint of whether the video is vertical.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

/** A video card of the news feed as the card factory builds it from an article: its video uri and title. */
public class VideoCard extends MediaItem {
    public final Uri uri;
    public final String title;
    public final String url;
    /** 1 for a video taller than wide, else 0. */
    public final int verticalHint;

    public VideoCard(String title, String type, String sourceName, Uri videoUri, Uri sourceUri,
            long timestamp, String labelType, String labelText, int shareCount, int likeCount,
            int dislikeCount, List<NewsFeedItem.ReactionType> reactions, String[] sharedPeople,
            Uri posterUri, String newsId, List<Uri> thumbnails, long duration, int width, int height,
            long size, String format, String resolution, Uri logoUri, String previewUrl,
            CardInfo cardInfo, long publishTimestamp, FeedInfo feedInfo,
            List<ContentItem> positiveTags, List<ContentItem> negativeTags, ItemContext itemContext,
            int reports) {
        // The request id comes from feedInfo and is null without it. posterUri fills two slots,
        // sourceName fills two, publishTimestamp is passed twice, and duration is narrowed to int.
        super(null, feedInfo != null ? feedInfo.requestId : null, newsId, sourceName, posterUri,
                posterUri, timestamp, sourceName, labelText, 0, likeCount, dislikeCount, reactions,
                sharedPeople, sourceUri, null, thumbnails, 0, publishTimestamp, (int) duration, width,
                height, 0, logoUri, 0, cardInfo, publishTimestamp, feedInfo, positiveTags,
                negativeTags, itemContext, 0);
        this.uri = videoUri;
        this.title = title;
        // videoUri must be non-null, because toString on null throws.
        this.url = videoUri.toString();
        // Equal sides count as not vertical: 720 by 1280 gives 1, while 1280 by 720 and 720 by 720
        // give 0.
        this.verticalHint = height > width ? 1 : 0;
    }
}
