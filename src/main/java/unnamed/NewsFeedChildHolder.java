/*
 * Video feed view holder sized as a child in a horizontal news row. Every instance gets the same
 * fixed width, computed once when the class loads.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

public class NewsFeedChildHolder extends VideoFeedViewHolder {
    public static final int ITEM_WIDTH = Renderer.itemWidth();

    public NewsFeedChildHolder(View view, boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        super(view, null, null, null, z, z2, z3, z5);
        // The view must already have layout params, or this dereference fails. Only the width is
        // replaced before the params are reapplied.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ITEM_WIDTH;
        this.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getLogoSize(View view) {
        // The logo size comes from a dimension resource specific to news-feed children, instead of
        // the parent holder's size.
        return view.getResources().getDimensionPixelSize(R.dimen.news_feed_child_source_logo_size);
    }
}
