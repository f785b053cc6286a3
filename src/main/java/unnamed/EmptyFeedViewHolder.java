package unnamed;

import android.view.View;

/**
 * Holds the view of an in-feed item (EmptyFeedItem) in the news list.
 */
public class EmptyFeedViewHolder extends ViewHolderBase {
    public EmptyFeedViewHolder(View view) {
        super(view);
    }
}
