/*
 * Adapter listener for full feed loads. On success, it replaces the fragment's items with the
 * loaded list. On success or error, it adds an empty row (type 2, random UUID id) when no
 * expandable item is present, then forwards the result to the optional callback.
 */
package unnamed;

import java.util.List;
import java.util.UUID;

public class NewsFeedReloadCallback implements ExpandableAdapter.ExpandableAdapterListener {

    public final NewsFeedFragment fragment;
    public final ExpandableAdapter.ExpandableAdapterListener callback;

    public NewsFeedReloadCallback(NewsFeedFragment fragment, ExpandableAdapter.ExpandableAdapterListener callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // On error, the current items are kept if an expandable item is among them; otherwise they
        // are cleared and only the empty row remains.
        if (!fragment.getItems().containsExpandableItem()) {
            fragment.getItems().clear();
            fragment.getItems().addItem(new TaskBase<>(2, UUID.randomUUID().toString(), null));
        }
        if (callback != null) {
            callback.onError(errorCode,errorMsg);
        }
    }

    @Override
    public void onItemsLoaded(List<TaskBase<?>> list) {
        fragment.getItems().clear();
        fragment.getItems().addAll(list);
        if (!fragment.getItems().containsExpandableItem()) {
            fragment.getItems().addItem(new TaskBase<>(2, UUID.randomUUID().toString(), null));
        }
        if (callback != null) {

            callback.onItemsLoaded(list);
        }
    }
}
