package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;

/**
 * The back and forward history menus of the navigation buttons: a NavStackMenuPopup listing the
 * tab's entries behind (back) or ahead of the current one, nearest first.
 */
public final class NavStackMenu {

    /** Whether the tab has entries behind (back) or ahead of the current one. */
    public static boolean hasHistory(Tab tab, boolean back) {
        return back ? tab.canGoBack() : tab.canGoForward();
    }

    /** Shows the entries at the anchor; picking one moves that many steps. */
    public static void showHistoryMenu(Context context, Tab tab, boolean back, View anchor) {
        NavStackMenuPopup popup = new NavStackMenuPopup(context, new EnabledFlagCallback(back), anchor);
        NavigationHistory history = tab.getNavigationHistory();
        int current = history.getCurrentIndex();
        int step = back ? -1 : 1;
        for (int i = current + step; i >= 0 && i < history.getCount(); i += step) {
            HistoryEntry entry = history.getEntry(i);
            TextView item = (TextView) popup.inflater.inflate(R.layout.spinner_dropdown_item, popup.content.itemContainer, false);
            item.setText(TextUtils.isEmpty(entry.getTitle()) ? entry.getUrl() : entry.getTitle());
            // NavStackMenuPopup reads the tag as the number of steps to move.
            item.setTag(Math.abs(i - current));
            popup.addItemView(item);
        }
    }
}
