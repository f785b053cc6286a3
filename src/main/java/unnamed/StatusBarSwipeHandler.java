/*
 * Swipe callback for grouped status-bar notifications: a swiped row is looked up in the adapter's
 * current list by binding position and removed from the view model's notifications model. The
 * delete icon drawable goes to the base callback.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.startpage_v2.status_bar.view.GroupedNotificationsView;

public final class StatusBarSwipeHandler extends DeleteIconSwipeCallback {
    public final GroupedNotificationsView notificationsView;
    public final NotificationsPopupAdapter adapterHolder;

    public StatusBarSwipeHandler(GroupedNotificationsView view, NotificationsPopupAdapter listController, Drawable drawable) {
        super(drawable);
        this.notificationsView = view;
        this.adapterHolder = listController;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        NullChecks.checkParameter(viewHolder, "viewHolder");
        // The binding adapter position indexes this adapter's own list even when it sits inside a
        // concatenated adapter.
        StatusBarItem statusBarItem = this.adapterHolder.getCurrentList().get(viewHolder.getBindingAdapterPosition());
        StatusBarViewModel viewModel = GroupedNotificationsView.viewModelOf(this.notificationsView);
        NullChecks.checkExpression(statusBarItem, "statusBarItem");
        if (viewModel != null) {
            NullChecks.checkParameter(statusBarItem, "item");
            viewModel.notificationsModel.removeItem(statusBarItem);
        } else {
            // With no view model the swipe ends in a NullPointerException, since throw null raises
            // one.
            throw null;
        }
    }
}
