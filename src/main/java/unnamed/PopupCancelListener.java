package unnamed;

import com.opera.android.startpage_v2.status_bar.view.GroupedNotificationsView;

/**
 * The notifications popup was closed: it stops watching the items, and the view model hears that
 * the popup is no longer visible.
 */
public final class PopupCancelListener implements PopupView.OnCancelListener {
    public final GroupedNotificationsView view;
    public final PopupItemsObserver itemsObserver;

    public PopupCancelListener(GroupedNotificationsView view, PopupItemsObserver itemsObserver) {
        this.view = view;
        this.itemsObserver = itemsObserver;
    }

    @Override
    public void onCancel(PopupView popupView) {
        StatusBarViewModel model = GroupedNotificationsView.viewModelOf(view);
        model.items.removeObserver(itemsObserver);
        model.hideNotificationsPopup();
    }
}
