/*
 * A scroll view around a webview browser view whose scroll callback reports the vertical scroll
 * offset computed by this view.
 */
package unnamed;

import android.content.Context;

import com.opera.android.browser.webview.WebviewBrowserView;

public class WebviewVerticalScroller extends BrowserScrollView {
    public WebviewVerticalScroller(Context context, WebviewBrowserView webviewBrowserView) {
        super(context, webviewBrowserView);
    }

    // Gives the inner class access to the protected scroll offset.
    public static int scrollOffsetOf(WebviewVerticalScroller scroller) {
        return scroller.computeVerticalScrollOffset();
    }

    @Override
    public ScrollCallback createScrollCallback() {
        // A new callback is created on each call, and every one reads the offset live from this
        // scroller.
        return new ScrollOffsetSource();
    }

    public class ScrollOffsetSource extends BrowserScrollView.ScrollCallback {
        private ScrollOffsetSource() {}

        @Override
        public int getScrollOffset() {
            return WebviewVerticalScroller.scrollOffsetOf(WebviewVerticalScroller.this);
        }
    }
    

}
