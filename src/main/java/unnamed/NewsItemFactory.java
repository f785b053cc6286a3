/*
 * Builds a view holder only for the empty-feed view type, inflating its layout without attaching
 * it to the parent; every other view type gets null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

public final class NewsItemFactory implements ViewHolderFactory {

    @Override
    public ViewHolderBase createViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolderBase holder = null;
        if (viewType == EmptyFeedItem.VIEW_TYPE) {
            View view = StringUtils.inflateLayout(viewGroup, R.layout.leanplum_news_item, viewGroup, false);
            holder = new EmptyFeedViewHolder(view);
        }
        return holder;
    }
}
