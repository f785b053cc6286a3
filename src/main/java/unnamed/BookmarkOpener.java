/*
 * Runnable that posts a navigation to the stored URL and tags it with the bookmark source, so it
 * can be handed to a handler or executor.
 */
package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

public class BookmarkOpener implements Runnable {
    public final String url;

    public BookmarkOpener(BookmarkActionHandler handler, String url) {
        this.url = url;
    }

    public void run() {
        BrowserGotoOperation.Builder forUrl = BrowserGotoOperation.forUrl(this.url);
        forUrl.source = Browser.NavigationSource.Bookmark;
        forUrl.post();
    }
}
