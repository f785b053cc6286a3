/*
 * Static tab helpers: asTab returns its argument unchanged, and isPrivate tests for private
 * browsing mode.
 */
package unnamed;

import com.opera.android.browser.Browser;

public final class BrowserModeHelper {

    public static Tab asTab(Tab tab) {
        return tab;
    }

    public static boolean isPrivate(Tab tab) {
        return tab.getMode() == Browser.BrowsingMode.Private;
    }
}
