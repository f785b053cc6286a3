/*
 * Forwards each bitmap result unchanged to the listener passed in at construction.
 */
package unnamed;

import com.opera.android.browser.Browser;

public class BrowserListenerWrapper2 implements Browser.ResultCallback {

    public final Browser.ResultCallback listener;

    public BrowserListenerWrapper2(BrowserTab2 tab, Browser.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(CachedBitmap bitmap) {
        listener.onResult(bitmap);
    }
}
