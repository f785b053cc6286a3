package unnamed;

import android.content.Context;

import com.opera.android.browser.Browser;
import com.opera.android.browser.webview.WebviewBrowserView;

/**
 * Web view browser view of the Facebook ad tag pages; it browses like a plain web view tab.
 */
public class FacebookAdWebviewBrowserView extends WebviewBrowserView {

    public FacebookAdWebviewBrowserView(Context context, Browser.RenderProfile renderProfile, Browser.BrowsingMode browsingMode) {
        super(context, renderProfile, browsingMode, null, 0);
    }
}
