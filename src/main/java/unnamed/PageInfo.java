package unnamed;

import android.net.Uri;

/**
 * What a tab shows now: the page's URL and the kind of page it is. The page monitor hands it to
 * its listeners (the analytics read the URL and the type of the current page).
 */
public final class PageInfo {
    public final Uri url;
    public final ValueEnum type;

    public PageInfo(Uri url, ValueEnum type) {
        this.url = url;
        this.type = type;
    }
}
