/*
 * Shows a popup list anchored to a view, filled with header and item views inflated into the
 * content's container, and keeps one selected item in selectedView. Item clicks move the selection
 * and pass the clicked view's tag to the listener, whose result the click handler returns.
 * selectItem applies the same selection by id and scrolls it into view after layout.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

public class DropdownPopup extends PopupDialog {

    public interface ItemSelectListener extends PopupDialogListener {
        boolean onItemSelect(Object tag);
    }

    /**
     * The highlighted item, or null before any selection; this class keeps setSelected(true) on
     * this view only.
     */
    public View selectedView;

    public DropdownPopup(Context context, final ItemSelectListener listener, View view, int gravity) {
        super(context, listener, R.layout.empty_popup);
        autoDismiss = false;
        setAnchor(view, gravity);
        content.itemClickListener = new PopupContentView.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view) {
                if (view != selectedView) {
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = view;
                    view.setSelected(true);
                }
                return listener.onItemSelect(view.getTag());
            }
        };
    }

    public DropdownPopup addHeader(int textRes) {
        View inflate = inflater.inflate(R.layout.spinner_dropdown_header, content.itemContainer, false);
        ((TextView) inflate).setText(textRes);
        // Headers carry no id (-1 is View.NO_ID) and no tag.
        inflate.setId(-1);
        content.itemContainer.addView(inflate);
        return this;
    }

    @SuppressLint({"ResourceType"})
    public DropdownPopup addItem(int id, Object tag) {
        // The string resource id also becomes the view id, so the same id later selects the item.
        return addItemWithLabel(id, content.getContext().getString(id), tag);
    }

    public DropdownPopup addItemWithLabel(int id, String label, Object tag) {
        View inflate = inflater.inflate(R.layout.spinner_dropdown_item, content.itemContainer, false);
        ((TextView) inflate).setText(label);
        inflate.setId(id);
        inflate.setTag(tag);
        addItemView(inflate);
        return this;
    }

    /**
     * The id must belong to an added item; otherwise findViewById returns null and setSelected
     * throws.
     */
    public DropdownPopup selectItem(int i) {
        final View findViewById = content.itemContainer.findViewById(i);
        if (findViewById != selectedView) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = findViewById;
            findViewById.setSelected(true);
        }
        // Scrolling waits for a global layout pass so the item's drawing rect is valid when it is
        // requested on screen.
        ViewUtils.runOnGlobalLayout(findViewById, new ViewUtils.LayoutListener() {
            @Override
            public void onLayout() {
                Rect rect = new Rect();
                findViewById.getDrawingRect(rect);
                findViewById.requestRectangleOnScreen(rect, true);
            }
        });
        return this;
    }
}
