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
    public void onItemClick(RecyclerView parent, ListItem2 item) {
        host.sectionListener.onItemClick(parent, item);
        host.itemListener.onItemClick(parent, item);
        ViewHolderBase.ItemClickListener listener = host.extraListener;
        if (listener != null)
            listener.onItemClick(parent, item);
    }
}
