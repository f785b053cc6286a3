package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.mini.pro.R;

/**
 * A PopupMenu shown as a PopupView by the menu's anchor: one row per item. A pick goes to the
 * menu's listener and closes the popup as the menu would; the listener hears when it closes.
 */
public class MenuPopupView extends PopupView {

    public MenuPopupView(PopupMenu menu) {
        super(menu.context);
        setContentLayout(R.layout.popup_menu_list);
        ViewGroup list = (ViewGroup) contentView;
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        for (PopupMenu.Item item : menu.items) {
            if (item.separator || !item.visible) {
                continue;
            }
            TextView row = new TextView(menu.context);
            row.setText(item.id);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(rowHeight / 3, 0, rowHeight / 3, 0);
            row.setTextColor(0xDE000000);
            row.setEnabled(item.enabled);
            row.setOnClickListener(v -> {
                boolean handled = menu.listener.onItemSelected(item.id);
                if (menu.options.autoDismiss || !handled) {
                    cancel();
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        dismissListener = popup -> menu.listener.onDismiss();
        gravity = menu.gravity;
        setAnchorView(menu.anchor);
    }
}
