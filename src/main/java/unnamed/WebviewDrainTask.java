/*
 * Discards WebView-backed browsers from the fragment one per pass until the count, read again on
 * each pass, is at most four; with four or fewer it does nothing.
 */
package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;

public class WebviewDrainTask implements Runnable {

   public final BrowserFragment fragment;
   
   public WebviewDrainTask(BrowserFragment browserFragment) {
      fragment = browserFragment;
   }

   @Override
   public void run() {
      final Browser.RenderBackend webview = Browser.RenderBackend.Webview;
      while ((BrowserFragment.getBrowserCount(fragment, webview)) > 4) {
         fragment.discardBrowser(webview);
      }
   }

}
