package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Keeps the popup's rows in step with the status bar items while the popup is open.
 */
public final class PopupItemsObserver implements Observer<List<StatusBarItem>> {
    public final NotificationsPopupAdapter adapter;

    public PopupItemsObserver(NotificationsPopupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(List<StatusBarItem> items) {
        adapter.submitList(items);
    }
}
