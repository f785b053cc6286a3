package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.favorites.NativeSavedPage;

/**
 * A saved page stored as a web archive file, shown by the WebView.
 */
public class SavedPageFileItem extends SavedPageItem {
    public SavedPageFileItem(NativeSavedPage page) {
        super(page);
    }

    @Override
    public Browser.RenderBackend getBrowserType() {
        return Browser.RenderBackend.Webview;
    }

    public String getPath() {
        return getFilePath();
    }
}
