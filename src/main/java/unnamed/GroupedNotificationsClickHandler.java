/*
 * A click handler for a grouped-notifications view. When called with the clicked View, it sets the
 * shared notifications list to an empty list and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import com.opera.android.startpage_v2.status_bar.view.GroupedNotificationsView;

public final class GroupedNotificationsClickHandler extends Lambda implements Function1 {
    public final GroupedNotificationsView view;

    public GroupedNotificationsClickHandler(GroupedNotificationsView view) {
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object viewModel) {
        final View it = (View)viewModel;
        Intrinsics.checkNotNullParameter(it, "it");
        // The view model's notifications model is looked up only to require that it is present.
        // The clearing itself goes through the static notifications holder.
        RecentItemStore notificationsModel = GroupedNotificationsView.viewModelOf(view).notificationsModel;
        if (notificationsModel == null) {
            // throw null raises a NullPointerException when the notifications model is absent.
            throw null;
        }

        RecentItemStore.notifications
                .setValue(EmptyList2.INSTANCE);
        return Unit.INSTANCE;
    }
}
