/*
 * Acts as a list item that opens a URL resolved through its UrlResolver2 by posting a browser goto
 * operation on the EventBus, marked as a UiLink navigation.
 */
package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

public class UiLinkHandler extends ListItem2 {

    /**
     * Assigned once from NotificationHelper.nextId() when the class loads, so every instance
     * returns the same value from countChildren.
     */
    public static final int VIEW_TYPE = NotificationHelper.nextId();
    public TabInfo tab;
    public UrlResolver2 resolver;

    public UiLinkHandler(TabInfo tab, UrlResolver2 resolver) {
        this.tab = tab;
        this.resolver = resolver;
    }

    @Override
    public int countChildren() {
        return VIEW_TYPE;
    }

    public void openUrl(String url) throws Exception {
        final BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(UrlResolver2.resolve(resolver, url));
        builder.source = Browser.NavigationSource.UiLink;
        EventBus.dispatchEvent(builder.build());
    }
}
