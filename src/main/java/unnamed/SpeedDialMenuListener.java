/*
 * Supplies a three-item context menu for one speed-dial entry, given its URL and title, and
 * carries out the chosen item. The items open the URL in a browser tab, add the entry to speed
 * dial through the event bus, or copy the URL. Each menu item's id is its string resource.
 */
package unnamed;

import android.content.Context;

import com.opera.android.AddToSpeedDialOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.List;

public final class SpeedDialMenuListener implements ContextMenu2.ContextMenuListener
{
    public final Context context;
    public final String url;
    public final String title;

    public SpeedDialMenuListener(Context context, String url, String title)
    {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public List<ContextMenu2.ContextMenuItem> getMenuItems()
    {
        // Each item uses its string resource as its id, so onItemSelected matches on the same
        // resource ids.
        return Arrays.asList(
                new ContextMenu2.ContextMenuItem(R.string.ctx_menu_open_in_background_tab,
                        R.string.ctx_menu_open_in_background_tab),
                new ContextMenu2.ContextMenuItem(R.string.import_button_label,
                        R.string.import_button_label),
                new ContextMenu2.ContextMenuItem(R.string.ctx_menu_copy_link,
                        R.string.ctx_menu_copy_link)
        );
    }

    @Override
    public boolean onItemSelected(int itemId)
    {
        if (itemId == R.string.ctx_menu_copy_link)
        {
            AppUtils.copyToClipboard(url);

        }
        else if (itemId == R.string.ctx_menu_open_in_background_tab)
        {
            // Opens the URL with SyncedFavorite as the navigation source and the same mode target
            // as the last active tab.
            AppUtils2.openBrowserTab(context, url, false,
                    true, Browser.NavigationSource.SyncedFavorite,
                    BrowserGotoOperation.ModeTarget.SAME_AS_LAST_ACTIVE);
        }
        else if (itemId == R.string.import_button_label)
        {
            // Posts a speed-dial add carrying the title and URL, targeted at SYNC; the insert
            // itself happens in the event's handler.
            EventBus.post(new AddToSpeedDialOperation(title, url,
                    AddToSpeedDialOperation.SpeedDialTarget.SYNC));
        }

        // Reports the selection as handled for any id, including ids not in the menu.
        return true;
    }

    /**
     * Nothing needs undoing when the menu closes.
     */
    @Override
    public void onMenuClosed(ContextMenu2 menu)
    {
    }
}
