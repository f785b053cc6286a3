package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.obml.ObmlTextSelectionView;
import com.opera.mini.pro.R;

/**
 * The popup of a text selection on an OBML page, one row a menu item, by the selection. While it
 * shows, the selection's knobs (ObmlTextSelectionView) lie over the page, and the touches beside
 * the menu go to them: they move the selection's ends, pan the page and close the popup on a tap
 * or a new long press. Closing the popup takes the knobs away and ends the selection.
 */
public class TextSelectionMenu extends PopupView implements TextSelectionPopup {
    public final ObmlTextSelectionView selection;

    public TextSelectionMenu(Context context, ContextMenuRequest request, ContextMenu2.ContextMenuListener listener) {
        super(context);
        setContentLayout(R.layout.popup_menu_list);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        for (ContextMenu2.ContextMenuItem item : listener.getMenuItems()) {
            TextView row = new TextView(context);
            row.setText(item.text);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(rowHeight / 3, 0, rowHeight / 3, 0);
            row.setTextColor(0xDE000000);
            row.setOnClickListener(v -> {
                listener.onItemSelected(item.id);
                cancel();
            });
            ((ViewGroup) contentView).addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        selection = ObmlTextSelectionView.create(request, context, this);
        ViewGroup page = (ViewGroup) ((View) request.obmlView.glView).getParent();
        showListener = popup -> page.addView(selection);
        dismissListener = popup -> {
            page.removeView(selection);
            OBMLView.nativeSelectionEnable(request.obmlView.nativeDocument, false, 0, 0);
        };
        // above or below the selection, not over it
        fixedAnchor = true;
        setAnchorRectProvider(selection);
    }

    /** A touch beside the menu goes on to the knobs' view under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
