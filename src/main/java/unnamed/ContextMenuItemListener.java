/*
 * Acts on the item chosen from a browser context menu for one tab and its menu info. Opening the
 * link in a new or private tab follows the tab-disposition setting. The other items save, copy,
 * paste, cut, share, open the image, dismiss or add a search engine. Closing the menu is forwarded
 * to the menu info's delegate.
 */
package unnamed;

import android.content.Context;

import com.opera.android.ShareDialog;
import com.opera.android.TabOpenedInBackgroundEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserContextMenuInfo;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.search.AddSearchEngineOperation;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

public class ContextMenuItemListener implements ContextMenu2.ContextMenuListener2 {

    public final BrowserTab2 tab;
    public final BrowserContextMenuInfo menuInfo;
    public final Context context;

    public ContextMenuItemListener(BrowserTab2 tab, BrowserContextMenuInfo menuInfo, Context context) {
        this.tab = tab;
        this.menuInfo = menuInfo;
        this.context = context;
    }

    @Override
    public boolean onItemSelected(int i) {
        Browser.NavigationSource source = Browser.NavigationSource.Link;
        // Only the two open-in-tab ids fall through to the tab-opening code below. Every other id,
        // including an unknown one, is handled in this branch and returns true.
        if (i != R.id.context_menu_open_in_new_tab) {
            if (i != R.id.context_menu_open_in_private_tab) {
                if (i == R.id.context_menu_save_link || i == R.id.context_menu_save_url) {
                    // The save_url item saves the image URL while save_link saves the link URL;
                    // title and link text go along for both.
                    this.menuInfo.getDelegate().saveURL(i == R.id.context_menu_save_url ? this.menuInfo.getImageUrl() : this.menuInfo.getLinkUrl(), this.menuInfo.getPageTitle(), this.menuInfo.getLinkText());
                } else if (i == R.id.context_menu_select_text) {
                    // Selecting text only dismisses the menu here.
                    this.menuInfo.dismiss();
                } else if (i == R.id.context_menu_copy_link) {
                    AppUtils.copyToClipboard(this.menuInfo.getLinkUrl());
                } else if (i == R.id.context_menu_open_image) {
                    BrowserFragment browserFragment = this.tab.host;
                    Browser.BrowsingMode mode = this.tab.getMode();
                    // Opens the image in the current tab's mode and always in the foreground,
                    // whatever the disposition setting says.
                    browserFragment.openTab(mode, this.tab, true, this.menuInfo.getImageUrl(), source, (String) null);
                } else if (i == R.id.context_menu_paste) {
                    this.menuInfo.paste();
                } else if (i == R.id.context_menu_cut) {
                    this.menuInfo.getDelegate().cut();
                } else if (i == R.id.context_menu_share_image) {
                    String imageUrl = this.menuInfo.getImageUrl();
                    new ShareDialog(this.context, imageUrl, imageUrl, "").show();
                } else if (i == R.id.context_menu_add_search_engine) {
                    EventBus.post(new AddSearchEngineOperation(this.menuInfo.getLinkUrl(), this.tab.getTitle()));
                }
                return true;
            }
        }
        SettingsManager settingsManager = PreferenceStore2.getSettingsManager();
        // The tab opens in the foreground only when the setting is FOREGROUND. Any other value
        // opens it in the background.
        boolean openInForeground = settingsManager.getTabDisposition() == SettingsManager.TabDisposition.FOREGROUND;
        Browser.BrowsingMode mode2 = this.tab.getMode();
        // Only the private-tab item forces Private mode. The new-tab item keeps the current tab's
        // mode.
        if (i == R.id.context_menu_open_in_private_tab) {
            mode2 = Browser.BrowsingMode.Private;
        }
        Tab openedTab = this.tab.host.openTab(mode2, this.tab, openInForeground, this.menuInfo.getLinkUrl(), source, this.menuInfo.getLinkText());
        // The event is posted only when the setting is exactly BACKGROUND, so the tab opened in
        // the background can be announced.
        if (settingsManager.getTabDisposition() == SettingsManager.TabDisposition.BACKGROUND) {
            EventBus.post(new TabOpenedInBackgroundEvent(openedTab));
        }
        return true;
    }

    @Override
    public void onMenuClosed(ContextMenu2 menu) {
        this.menuInfo.getDelegate().onContextMenuClosed(menu);
    }
}
