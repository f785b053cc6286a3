/*
 * A track list of videos from followed publishers. It loads pages through the publisher follow
 * manager, and pageCount is sent as the page number of the next request. The nested factory maps
 * three inline video view types to item layouts.
 */
package unnamed;

import android.view.ViewGroup;

import com.opera.mini.pro.R;

import java.util.List;

public class FollowingVideosFeed extends BaseTrackListModel {
    /**
     * Starts at 0 and grows by one each time a page of items is appended.
     */
    public int pageCount;

    public static class VideoItemViewFactory implements ViewHolderFactory {
        public VideoItemViewFactory() {
        }

        @Override
        public ViewHolderBase createViewHolder(ViewGroup viewGroup, int viewType) {
            // Portrait inline uses the big layout. Portrait alt and landscape inline use the small
            // layout with different flag settings. Any other view type yields null.
            if (viewType == InlineVideoPresenter.PORTRAIT_INLINE) {
                return new FollowableVideoItem(StringUtils.inflateLayout(viewGroup, R.layout.news_feed_video_item_big, viewGroup, false), null, null, null, false, false, false, false, true);
            } else if (viewType == InlineVideoPresenter.PORTRAIT_ALT) {
                return new FollowableVideoItem(StringUtils.inflateLayout(viewGroup, R.layout.news_feed_video_item_small, viewGroup, false), null, null, null, false, false, false, false, false);
            } else if (viewType == InlineVideoPresenter.LANDSCAPE_INLINE) {
                return new FollowableVideoItem(StringUtils.inflateLayout(viewGroup, R.layout.news_feed_video_item_small, viewGroup, false), null, null, null, false, false, true, false, false);
            } else {
                return null;
            }
        }
    }

    public FollowingVideosFeed(NewsFeedController newsFeedController, PresenterFactory presenterFactory, VideoPlayer videoPlayerController) {
        super(new VideoItemViewFactory(), newsFeedController, presenterFactory, videoPlayerController, AppConfig.FOLLOWING_VIDEOS_PAGE);
    }

    @Override
    public void appendItems(List<AbstractRequest> list) {
        super.appendItems(list);
        // Counting happens only after items arrive, so a failed load retries the same page number.
        this.pageCount++;
    }

    @Override
    public void loadInternal(ResultCallback<Boolean> callback) {
        // The page number is read before the request starts; it advances only when appendItems
        // runs.
        int i = this.pageCount;
        BaseTrackListModel.TrackLoadCallback trackLoadCallback = new BaseTrackListModel.TrackLoadCallback(callback);
        PublisherFollowManager publisherFollowManager = this.repository.publisherManager;
        ConfigItem item = publisherFollowManager.loader.value;
        // Without a loaded config, nothing is requested and the load fails at once.
        if (item != null) {
            ConfigHttpFactory configHttpFactory = publisherFollowManager.repository;
            if (configHttpFactory == null) {
                throw null;
            }
            // Results pass through ItemsListenerAdapter into the callback, which reports success
            // or failure to the caller.
            new FollowedVideosRequest(i, configHttpFactory.client, item, ConfigHttpFactory.DEFAULTS).execute(new ItemsListenerAdapter(publisherFollowManager, trackLoadCallback));
        } else {
            trackLoadCallback.onFailure();
        }
    }
}
