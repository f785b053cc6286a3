/*
 * Forwards each onResult bitmap unchanged to the wrapped listener; the fragment passed to the
 * constructor is not kept.
 */
package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;

public class BrowserListenerWrapper implements Browser.ResultCallback {

  public BrowserListenerWrapper(BrowserFragment fragment,
                         Browser.ResultCallback listener) {
    delegate = listener;
  }

  @Override
  public void onResult(CachedBitmap cachedBitmap) {
    delegate.onResult(cachedBitmap);
  }

  public final Browser.ResultCallback delegate;
}
