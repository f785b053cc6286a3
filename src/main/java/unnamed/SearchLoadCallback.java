/*
 * Receives pages of search results from a loader and merges them into the Search's adapter and
 * status. Callbacks from any loader other than search.loader are dropped, so a replaced loader has
 * no effect. Each result page updates the status counters, adds only results not already shown,
 * notifies the status listener, and starts the next load while more pages remain.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SearchLoadCallback implements ApiSearchLoader.Listener {
    public final Search search;

    public SearchLoadCallback(Search search) {
        this.search = search;
    }

    @Override // unnamed.ApiSearchLoader.Listener
    public void onComplete(ApiSearchLoader apiSearchLoader) {
        if (apiSearchLoader == search.loader) {
            search.stopLoading();
            this.search.adapter.onLoadFinished();
        }
    }

    @Override // unnamed.ApiSearchLoader.Listener
    public void onResult(ApiSearchLoader apiSearchLoader, List<SearchResult> list, int offset, boolean hasMore) {
        if (apiSearchLoader == search.loader) {
            search.loader = null;
            SearchStatus status = search.status;
            // Kind moves from 0 to 1 on the first page; total takes the offset only while it is
            // still 0.
            if (status.kind == 0) {
                status.kind = 1;
            }
            SearchStatus currentStatus = this.search.status;
            if (currentStatus.total == 0) {
                currentStatus.total = offset;
            }
            Search owner = this.search;
            SearchStatus latestStatus = owner.status;
            latestStatus.position = offset;
            // With more pages, remaining drops by one; on the last page remaining becomes -1 and
            // position returns to lastPosition.
            if (hasMore) {
                latestStatus.remaining--;
            } else {
                latestStatus.remaining = -1;
                latestStatus.position = owner.lastPosition;
            }
            List currentItems = this.search.adapter.getItems();
            // Keeps only the loaded results that are not among the items already shown
            List newItems = AppUtils.filter(list, item -> !Search.containsItem(currentItems, item));
            if (this.search.adapter.getItems().isEmpty()) {
                this.search.adapter.setItems(newItems);
            } else {
                this.search.adapter.appendItems(newItems);
            }
            Search notifier = this.search;
            SearchStatus.notifyChanged(notifier.status, notifier.statusListener);
            // The page counts as loaded when it added new items or was the last; a page of only
            // duplicates with more to come leaves loading as it was and fetches the next.
            if (!((ArrayList) newItems).isEmpty() || !hasMore) {
                Search loaded = this.search;
                loaded.loading = false;
                loaded.adapter.onPageLoaded(hasMore, true);
            }
            if (hasMore) {
                this.search.loadNext(null);
            }
        }
    }
}
