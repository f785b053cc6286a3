package unnamed;

import com.opera.android.browser.webview.WebviewBrowserView;

/**
 * Runs once the saved pages are loaded: a tab that left a saved page before they were learns the
 * online address of that page.
 */
public class NavigationStateTask implements Runnable {
    public final WebviewBrowserView.NavigationState state;

    public NavigationStateTask(WebviewBrowserView.NavigationState state) {
        this.state = state;
    }

    @Override
    public void run() {
        String path = state.lastSavedPagePath;
        if (path == null) {
            return;
        }
        PageSource page = AppContext.getFavoriteManager().findPage(path);
        if (page != null) {
            state.savedPageOnlineUrl = page.getUrl();
        }
    }
}
