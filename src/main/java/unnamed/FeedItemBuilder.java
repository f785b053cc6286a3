package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds the news list's items.
 */
public class FeedItemBuilder {

    /**
     * Item builder of a category list: settings give the items' image fetcher, and create hands a
     * clicked item to the given listener.
     */
    public static class ListBuilder implements ListPresenter.ViewCallback {
        public final CookieSyncHelper settings;

        public ListBuilder(CookieSyncHelper settings) {
            this.settings = settings;
        }

        public void create(ViewHolderBase.ItemClickListener listener, RecyclerView view, ListItem2 item) {
            listener.onItemAttached(view, item);
        }
    }
}
