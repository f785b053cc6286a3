package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

public class NewsFeedAdapter extends NewsFeedViewHolderFactory {

    public NewsFeedAdapter(ViewHolderBase.ItemClickListener listener, DownloadListController provider, CookieSyncHelper settings) {
        super(provider, listener, settings);
    }

    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int vtype) {
        // Two view types are handled here, and the video rows by the followed-videos feed's
        // holders; every other type falls through to the parent adapter.
        if(vtype == NewsFeedItem.VIEW_TYPE) {
            return new NewsFeedItemViewHolder(parent.getContext(), parent, listener, null);
        }
        if(vtype == ScaledImageItem.VIEW_TYPE) {
            // The view is built from news_feed_multi_image_item for items with
            // ScaledImageItem.VIEW_TYPE.
            return new MultiImageViewHolder(StringUtils.inflate(parent, R.layout.news_feed_multi_image_item, parent, false), listener, null);
        }
        ViewHolderBase video = new FollowingVideosFeed.VideoItemViewFactory().createViewHolder(parent, vtype);
        return video != null ? video : super.createViewHolder(parent, vtype);
    }
}
