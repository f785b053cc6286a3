package unnamed;

import com.opera.android.browser.webview.WebViewContainer;

/**
 * The page's touch listener inside a WebViewContainer; the page's scrolling moves the container's
 * header through it.
 */
public class ContainerTouchListener implements JsAwareWebView.TouchListener {
    public final WebViewContainer container;

    public ContainerTouchListener(WebViewContainer container) {
        this.container = container;
    }
}
