package unnamed;

import android.view.View;
import kotlin.Unit;

/**
 * Binds status bar items to their views; a click on an item's view goes to onItemClick, read at
 * click time.
 */
public final class StatusBarItemBinder {
    public TwoArgFunction<View, StatusBarItem, Unit> onItemClick;
}
