/*
 * Loads the related videos of one MediaItem and makes small video holders for them. loadInternal
 * asks the item to fetch its related items and turns the two hooks of the passed Lifecycle into
 * the load result. The item factory builds holders only for three inline video view types. Its
 * click listener passes the tapped presenter's media item to the callback.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.List;

/**
 * The videos related to the one shown on the video detail page, loaded with the item's related
 * request; a tap on one hands it to the callback.
 */
public class RelatedSource extends BaseTrackListModel {
    /** Told which related video was tapped. */
    public interface Callback {
        void onItemClicked(MediaItem item);
    }

    public final MediaItem item;

    public RelatedSource(MediaItem item, NewsFeedController repository, PresenterFactory trackMapper,
                         VideoPlayer playbackController, Callback callback) {
        super(new ItemFactory(callback), repository, trackMapper, playbackController, AppConfig.VIDEO_DETAIL_PAGE);
        this.item = item;
    }

    @Override
    public void loadInternal(ResultCallback<Boolean> callback) {
        TrackLoadCallback wrapper = new TrackLoadCallback(callback);
        // In this fetch, start() reports a failure and stop() reports success with the item's
        // related list.
        item.fetchRelated(new Lifecycle() {
            @Override
            public void start() {
                wrapper.onFailure();
            }

            @Override
            public void stop() {
                List<AbstractRequest> related = item.getRelatedItems();
                // A null list is turned into an empty one, so the load is still reported as
                // loaded, just with no items.
                wrapper.onLoaded(related != null ? related : Collections.<AbstractRequest>emptyList());
            }
        }, item.config);
    }

    public static class ItemFactory implements ViewHolderFactory {
        public final ViewHolderBase.ItemClickListener clickListener;

        public ItemFactory(Callback callback) {
            // The clicked item is cast to InlineVideoPresenter to reach its media item.
            this.clickListener = (recyclerView, listItem) ->
                    callback.onItemClicked(((InlineVideoPresenter) listItem).mediaItem);
        }

        @Override
        public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than these three gets null.
            if (viewType != InlineVideoPresenter.PORTRAIT_ALT && viewType != InlineVideoPresenter.PORTRAIT_INLINE
                    && viewType != InlineVideoPresenter.LANDSCAPE_INLINE) {
                return null;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_feed_video_item_small, parent, false);
            // All three types share one layout, and only the landscape inline type sets the one
            // true flag among the boolean arguments.
            return new FollowableVideoItem(view, null, clickListener, null, false, false,
                    viewType == InlineVideoPresenter.LANDSCAPE_INLINE, false, false);
        }
    }
}
