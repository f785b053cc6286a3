/*
 * Shared base for menu popups shown as lists: subclasses supply the anchor, gravity, offsets,
 * compact mode and dismiss listener through the abstract setters, while this class handles row
 * taps and offers static helpers for sizing and icon checks. The action-view hooks return false,
 * getId returns 0 and initForMenu does nothing, so subclasses override only what they need. A row
 * click finds the MenuAdapter behind the list, even when header views wrap it, and hands the item
 * to that adapter's a field together with this popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements ListPopup, MenuItemPresenter, AdapterView.OnItemClickListener {
    @Override public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) { return false;}

    @Override public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {return false;}

    @Override public int getId() {return 0;}

    public Rect anchorBounds;

    public MenuPopupBase() {
    }

    public abstract void setMenu(MenuBuilder menu);

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    /**
     * Measures each item with unspecified width and height and returns the widest, capped at max.
     * A view is reused as convertView until the item view type changes, and the loop stops at the
     * first item at least as wide as max; with max 500 and widths 200, 350, 520 it returns 500
     * without measuring later items. An empty adapter gives 0.
     */
    public static int measureMaxItemWidth(ListAdapter adapter, ViewGroup parent, Context context, int max) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        // Items are measured inside a FrameLayout created here, not in the given parent
        ViewGroup itemParent = null;
        View itemView = null;
        int itemType = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            if (itemParent == null) {
                itemParent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, itemParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth >= max) {
                return max;
            } else if (itemWidth > width) {
                width = itemWidth;
            }
        }
        return width;
    }

    /**
     * True as soon as one visible item has an icon; hidden items with icons do not count, and an
     * empty menu gives false.
     */
    public static boolean hasIconItems(MenuBuilder menu) {
        boolean hasIconItem = false;
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                hasIconItem = true;
                break;
            }
        }
        return hasIconItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long viewId) {
        ListAdapter itemPopupAdapter = (ListAdapter) parent.getAdapter();
        MenuAdapter mAdapter;
        if (itemPopupAdapter instanceof HeaderViewListAdapter) {
            mAdapter = (MenuAdapter) ((HeaderViewListAdapter) itemPopupAdapter).getWrappedAdapter();
        } else {
            mAdapter = (MenuAdapter) itemPopupAdapter;
        }
        // The item is read from the outer adapter, so position already accounts for any header
        // rows a HeaderViewListAdapter adds.
        MenuItem item = (MenuItem) itemPopupAdapter.getItem(position);
        // Passes 4 instead of 0 as the flags when a subclass reports the popup as not dismissible.
        mAdapter.a.performItemAction(item, this, isPopupDismissible() ? 0 : 4);
    }

    public boolean isPopupDismissible() {
        return true;
    }

    public abstract void setAnchorView(View anchor);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int x);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setCompact(boolean compact);

    public abstract void setVerticalOffset(int y);
}
