package unnamed;

import android.view.ViewGroup;

import com.opera.mini.pro.R;

/**
 * Holders for the publishers related to another one; in the video theater they take its grey
 * style.
 */
public class RelatedViewHolderFactory implements ViewHolderFactory {
    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int type) {
        if (type == PublisherFollowWidget.publishersCarouselMoreRelatedType) {
            return new PublisherViewHolder(StringUtils.inflate(parent, R.layout.publisher_info_item, parent, false));
        }
        if (type == PublisherFollowWidget.publishersCarouselMoreRelatedTheaterType) {
            return new PublisherViewHolder2(StringUtils.inflate(parent, R.layout.publisher_info_item, parent, false));
        }
        return null;
    }
}
