package unnamed;

import java.util.List;

/**
 * A paged search: the current ApiSearchLoader's pages go to the adapter (SearchLoadCallback) and
 * the status tells its listener where the search stands.
 */
public abstract class Search {
    public ApiSearchLoader loader;
    public SearchAdapter adapter;
    public final SearchStatus status = new SearchStatus();
    public SearchStatus.Listener statusListener;
    public int lastPosition;
    public boolean loading;

    /** Starts the load of the page at status.position with a new current loader. */
    public abstract void loadNext(Object request);

    /** No loader is current any more, so a late page of the last one is dropped. */
    public void stopLoading() {
        loader = null;
    }

    public static boolean containsItem(List items, Object item) {
        return items.contains(item);
    }
}
