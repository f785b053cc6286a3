/*
 * Feedback option for marking a news item as not interesting; a MediaItem gets video wording,
 * every other item article wording.
 */
package unnamed;

import com.opera.mini.pro.R;

import java.util.List;

public class NotInterestedFeedbackOption extends FeedbackOption {
    public NotInterestedFeedbackOption(NewsFeedItem item, FeedbackOption.FeedbackListener listener) {
        super(item, R.string.glyph_news_feedback_not_interested, R.string.label_news_not_interested_feedback,
                item instanceof MediaItem ? R.string.fewer_similar_videos : R.string.fewer_similar_articles, listener);
    }

    @Override
    public int getMessageRes(NewsFeedItem item) {
        return item instanceof MediaItem ? R.string.fewer_similar_videos_message : R.string.fewer_similar_articles_message;
    }

    @Override
    public List<ContentItem> getSimilarItems(NewsFeedItem item) {
        // The item's own images are returned when non-empty; otherwise items are looked up from
        // the channel's not-interested reasons, and null comes back when no channel info is
        // loaded.
        List images = item.images;
        if (images == null || images.isEmpty()) {
            ChannelInfo channelInfo = ContentRepository.getInstance().channelInfo;
            images = channelInfo != null ? ContentRepository.getItemsFor(item, channelInfo.notInterestedReasons) : null;
        }
        return images;
    }
}
