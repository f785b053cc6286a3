/*
 * Item holder that wraps its view in a NativeAdViewHolder built with the given tracker and scroll
 * value.
 */
package unnamed;

import android.view.View;

public class PlaceholderView extends RecyclerViewHolder {
    public PlaceholderView(View itemView, ClickTracker tracker, int scroll) {
        super(itemView, new NativeAdViewHolder(itemView, tracker, scroll));
    }
}
