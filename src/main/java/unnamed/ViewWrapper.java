/*
 * Builds a content view holder that delegates to a SponsoredCardHolder over the same view.
 */
package unnamed;

import android.view.View;

public class ViewWrapper extends ContentViewHolder {
    public ViewWrapper(View view, ClickTracker scaleMargin, int position) {
        super(view, new SponsoredCardHolder(view, scaleMargin, position));
    }
}
