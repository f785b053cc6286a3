package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab button of the news feed's tab layout: the tab's view, the layout it sits in, and the icon
 * its subclass gives; binding an item binds the tab.
 */
public abstract class ItemTypeA extends ViewHolderBase {
    public final View tabView;
    public final ViewGroup containerView;

    public ItemTypeA(View view, ViewGroup parent) {
        super(view);
        this.tabView = view;
        this.containerView = parent;
    }

    @Override
    public void onItemBound(ListItem2 item) {
        bindItem(item);
    }

    public void bindItem(ListItem2 item) {
    }

    public abstract Drawable getIcon(int position);
}
