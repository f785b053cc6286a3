/*
 * Maps each of the three publisher view types defined on PublisherFollowWidget to the layout it
 * inflates, wrapping every result in a PublisherViewHolder.
 */
package unnamed;

import android.view.ViewGroup;

import com.opera.mini.pro.R;

public class PublisherViewHolderFactory implements ViewHolderFactory {
    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int type) {
        if (type == PublisherFollowWidget.publisherDetailType) {
            return new PublisherViewHolder(StringUtils.inflate(parent, R.layout.publisher_info_item, parent, false));
        }
        if (type == PublisherFollowWidget.videoDetailType) {
            return new PublisherViewHolder(StringUtils.inflate(parent, R.layout.video_detail_publisher_info_item, parent, false));
        }
        if (type == PublisherFollowWidget.followingPublishersType) {
            return new PublisherViewHolder(StringUtils.inflate(parent, R.layout.following_publisher_item, parent, false));
        }
        // Any other view type yields null, so callers must handle types this factory does not
        // know.
        return null;
    }
}
