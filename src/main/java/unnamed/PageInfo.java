package unnamed;

import android.net.Uri;

/**
 * What a tab shows now: the page's URL and the kind of page it is. The page monitor hands it to
 * its listeners (the analytics read the URL and the type of the current page).
 */
public final class PageInfo {
    public final Uri url;
    public final PageType type;

    public PageInfo(Uri url, PageType type) {
        this.url = url;
        this.type = type;
    }
}
