/*
 * Click listener for one status bar item: on click it passes the view and the item to the binder's
 * onItemClick function, after NullChecks checks on both.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;

public final class StatusBarItemClickListener implements View.OnClickListener {
    public final StatusBarItemBinder binder;

    public final StatusBarItem item;

    public StatusBarItemClickListener(StatusBarItemBinder binder, StatusBarItem item) {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        TwoArgFunction<View, StatusBarItem, Unit> callback = this.binder.onItemClick;
        NullChecks.checkValue(v, "v");
        NullChecks.checkValue(this.item, "statusBarItem");
        callback.invoke(v, this.item);
    }
}
