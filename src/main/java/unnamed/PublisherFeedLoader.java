/*
 * Pages through one publisher's videos. Each load requests the page numbered by loadedPages, and
 * each appended batch advances that counter, so the next load asks for the following page.
 * Requests go through the repository's publisher manager and report back through a
 * TrackLoadCallback that wraps the caller's callback. The nested factory inflates the small video
 * layout for the portrait and landscape inline view types.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

import java.util.List;

/**
 * Publisher feed controller (for video feed).
 */
public class PublisherFeedLoader extends BaseTrackListModel {
    public int loadedPages;
    public final CardInfo publisher;

    public PublisherFeedLoader(CardInfo publisher, NewsFeedController repository, PresenterFactory trackFactory, VideoPlayer playerController) {
        super(new VideoItemFactory(), repository, trackFactory, playerController, AppConfig.VIDEO_PUBLISHER_DETAIL_PAGE);
        this.publisher = publisher;
    }

    @Override
    public void appendItems(List<AbstractRequest> items) {
        super.appendItems(items);
        // The counter moves only here, after items are added. A load that never appends items
        // leaves it unchanged, so the next load asks for the same page again.
        ++loadedPages;
    }

    @Override
    public void loadInternal(ResultCallback<Boolean> callback) {
        // Note: loadedPages is incremented by appendItems()
        String publisherId = this.publisher.id;
        // The first load asks for page 0, since loadedPages starts at zero.
        int page = this.loadedPages;

        TrackLoadCallback wrapper = new TrackLoadCallback(callback);

        PublisherFollowManager manager = repository.publisherManager;
        ConfigItem settings = manager.loader.value;
        // No request is sent while the backend has no settings; the load then fails at once.
        if (settings != null) {
            ConfigHttpFactory requestFactory = manager.repository;
            new PublisherVideosRequest(publisherId, page, requestFactory.client, settings, ConfigHttpFactory.DEFAULTS)
                    .execute(new ItemsListenerAdapter(manager, wrapper));
        } else {
            wrapper.onFailure();
        }
    }

    public static class VideoItemFactory implements ViewHolderFactory {
        @Override
        public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
            ViewHolderBase holder;
            // Both portrait types get the same holder flags; the landscape type differs only by
            // the seventh constructor flag being true.
            if (viewType == InlineVideoPresenter.PORTRAIT_ALT || viewType == InlineVideoPresenter.PORTRAIT_INLINE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_feed_video_item_small, parent, false);
                holder = new FollowableVideoItem(view, null, null, null, false, false, false, false, false);
            } else if(viewType == InlineVideoPresenter.LANDSCAPE_INLINE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_feed_video_item_small, parent, false);
                holder = new FollowableVideoItem(view, null, null, null, false, false, true, false, false);
            } else {
                // Any other view type gets no holder.
                holder = null;
            }
            return holder;
        }
    }
}
