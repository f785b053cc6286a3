/*
 * Receives filter states, keeps the latest matched items and settings, and dispatches a
 * ResultBuilder event only when either changes. onDone clears loaded and unregisters this observer
 * from the filter manager's state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemListPresenter implements ResultListener6 {

    public List<SourceKey> items;
    public UpdateSource source;
    public boolean loaded;
    public boolean pending;

    @Override
    public void onItem(Object result) {
        // Store result and notify.
        ContentFilterState filterState = (ContentFilterState) result;
        loaded = true;
        // A change means a different size, a stored list missing some matched item, or a different
        // settings object by identity; a null state only sets loaded.
        if (filterState != null &&
                (items == null ||
                items.size() != filterState.matchedItems.size() ||
                        !items.containsAll(filterState.matchedItems) || source != filterState.settings)) {
            ArrayList<SourceKey> list = new ArrayList<>(filterState.matchedItems);
            items = list;
            source = filterState.settings;
            EventBus.dispatchEvent(new ResultBuilder(list, source));
        }
    }

    @Override
    public void onDone() {
        loaded = false;
        AppContext.getFilterManager().getState().observers.removeObserver(this);
    }

}
