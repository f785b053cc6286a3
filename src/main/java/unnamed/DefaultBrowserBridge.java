/*
 * JavaScript bridge on a WebView that lets page script check whether the current page may ask to
 * set the default search engine, and make that request. Both methods read the current URL by
 * blocking on the main thread through CurrentUrlCallable, because JavascriptInterface calls arrive
 * on another thread, then ask the search engine manager's browser API.
 */
package unnamed;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.search.SearchEngineManager;

public class DefaultBrowserBridge {
    public interface BrowserCallback {
    }

    public final WebView webView;
    public final BrowserCallback callback;

    public DefaultBrowserBridge(WebView webView, BrowserCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @JavascriptInterface
    public void askToSetAsDefault() {
        String url = "";
        try {
            url = MainThread.runBlocking(new CurrentUrlCallable(this));
        } catch (InterruptedException e) {
            // an interrupted lookup leaves the url empty
        }
        if (!SearchEngineManager.instance.browserApi.shouldOverrideDefault(url)) {
            return;
        }
        // The dialog is shown from the main thread; the callback must be a
        // WebviewBrowserView.JsBridgeCallbacks, or the cast throws there.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                WebviewBrowserView webviewBrowserView = ((WebviewBrowserView.JsBridgeCallbacks) DefaultBrowserBridge.this.callback).outer;
                webviewBrowserView.browserCallback.showDialog(new SetDefaultSearchEngineAction(webviewBrowserView.webView.getUrl()));
            }
        });
    }

    @JavascriptInterface
    public boolean canAskToSetAsDefault() {
        String url = "";
        try {
            url = MainThread.runBlocking(new CurrentUrlCallable(this));
        } catch (InterruptedException e) {
            // an interrupted lookup leaves the url empty
        }
        return SearchEngineManager.instance.browserApi.shouldOverrideDefault(url);
    }
}
