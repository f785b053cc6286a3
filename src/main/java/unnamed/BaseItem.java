package unnamed;

import android.view.View;

/**
 * An item of a list, of a given view type, that may carry a payload and react to clicks.
 */
public abstract class BaseItem {
    public final int itemType;
    public final Object payload;

    public BaseItem(int itemType, Object payload) {
        this.itemType = itemType;
        this.payload = payload;
    }

    /** Called when the item's view is clicked; does nothing unless overridden. */
    public void click(View view) {
    }
}
