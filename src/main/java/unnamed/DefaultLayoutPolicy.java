/*
 * Makes a holder only for view type CacheRequest.defaultMask and returns null for any other type.
 * Binding casts the item to BaseMediaPresenter and copies its title and source into two text
 * views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.mini.pro.R;

/**
 * Makes the row of the video detail page that shows the video's title and source (CacheRequest).
 */
public class DefaultLayoutPolicy implements ViewHolderFactory {
    @Override
    public ViewHolderBase createViewHolder(ViewGroup parent, int type) {
        if (type != CacheRequest.defaultMask) {
            return null;
        }
        return new InfoViewHolder(StringUtils.inflate(parent, R.layout.video_detail_info_item, parent, false));
    }

    public static class InfoViewHolder extends ViewHolderBase {
        public final TextView titleView;
        public final TextView sourceView;

        public InfoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            sourceView = view.findViewById(R.id.source);
        }

        @Override
        public void onItemBound(ListItem2 listItem) {
            // Throws ClassCastException if an item of this view type is not a BaseMediaPresenter.
            BaseMediaPresenter item = (BaseMediaPresenter) listItem;
            titleView.setText(item.getTitle());
            sourceView.setText(item.getSource());
        }
    }
}
