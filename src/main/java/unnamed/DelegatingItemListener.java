/*
 * Forwards each item-attached event to the params object's listeners in a fixed order: section
 * listener, item listener, then the optional extra listener.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards item clicks to the listeners of a
 * {@link RecommendationsSectionParams}.
 */
public class DelegatingItemListener implements ViewHolderBase.ItemClickListener {
    public final RecommendationsSectionParams host;

    public DelegatingItemListener(RecommendationsSectionParams host) {
        this.host = host;
    }

    @Override
    public void onItemAttached(RecyclerView parent, ListItem2 item) {
        host.sectionListener.onItemAttached(parent, item);
        host.itemListener.onItemAttached(parent, item);
        ViewHolderBase.ItemClickListener listener = host.extraListener;
        // Only the extra listener is null-checked; the first two are called unconditionally.
        if (listener != null)
            listener.onItemAttached(parent, item);
    }
}
