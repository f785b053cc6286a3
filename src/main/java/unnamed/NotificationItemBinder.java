/*
 * A two-argument Kotlin lambda that forwards a status-bar item click. It passes the clicked view
 * and its notification item to the view model of the grouped notifications view, then returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import com.opera.android.startpage_v2.status_bar.view.GroupedNotificationsView;

public final class NotificationItemBinder extends Lambda implements Function2 {

    public final GroupedNotificationsView notificationsView;

    public NotificationItemBinder(GroupedNotificationsView view) {
        // super(2) declares the lambda's arity of two arguments.
        super(2);

        notificationsView = view;
    }

    @Override
    public Object invoke(Object param1, Object param2) {
        // Arguments arrive untyped: the casts throw on other types, and the null checks below
        // reject null ones.
        View view = (View) param1;
        NotificationItem itemInfo = (NotificationItem) param2;

        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(itemInfo, "item");

        GroupedNotificationsView.viewModelOf(notificationsView).onStatusBarItemClick(view, itemInfo);

        return Unit.INSTANCE;
    }

}
