/*
 * Accepts only a link whose host is "newsfeed", whose one path segment is "article", and whose
 * transcoded_url value is not empty. open() posts a UI reset and then a navigation that loads that
 * url in a new tab.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

import java.util.List;

/**
 * A news article deeplink ("newsfeed/article?transcoded_url=..."), opened in a new tab as
 * MiscUtils.handleNewsfeedUri opens it.
 */
public final class DeeplinkResolver {
    public final String articleUrl;

    private DeeplinkResolver(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    /** Null unless the link is a newsfeed article link with a transcoded url. */
    public static DeeplinkResolver resolve(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (!"newsfeed".equals(uri.getHost())) {
                return null;
            }
            List<String> path = uri.getPathSegments();
            if (path == null || path.size() != 1 || !"article".equals(path.get(0))) {
                return null;
            }
            String transcodedUrl = uri.getQueryParameter("transcoded_url");
            return TextUtils.isEmpty(transcodedUrl) ? null : new DeeplinkResolver(transcodedUrl);
        } catch (UnsupportedOperationException ex) {
            return null;
        }
    }

    public void open() {
        BrowserGotoOperation.Builder builder = BrowserGotoOperation.newsBuilder("deeplink",
                "deeplink", articleUrl, articleUrl, null, BaseMediaItem.OpenType.TRANSCODED);
        builder.source = Browser.NavigationSource.External;
        builder.addStartPage();
        builder.setNewTab(true);
        BrowserGotoOperation operation = builder.build();
        // The reset is posted to the bus before the navigation, in this order.
        EventBus.post(new ResetUIOperation());
        EventBus.post(operation);
    }
}
