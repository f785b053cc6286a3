package unnamed;

import android.view.View;

import com.opera.android.startpage_v2.status_bar.view.GroupedNotificationsView;

/**
 * A tap on a notification in the popup: the view model runs it (and dismisses it).
 */
public final class PopupItemListener {
    public final GroupedNotificationsView view;

    public PopupItemListener(GroupedNotificationsView view) {
        this.view = view;
    }

    public boolean onItemClicked(View itemView, StatusBarItem item) {
        return GroupedNotificationsView.viewModelOf(view).handleItemClick(itemView, item);
    }
}
