/*
 * Parses a deep-link URL into a news section, a tab name and a subscribe flag. parse checks the
 * scheme and host, maps the host to a section and flag, and takes the tab from the first path
 * segment. navigate then turns the link into UI events on the event bus.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.ResetUIOperation;
import com.opera.android.startpage.events.ShowNewsOperation;

import java.util.List;

public class DeepLink {
    public final AdSize section;
    public final boolean subscribe;
    public final String tab;

    public DeepLink(AdSize newsSection, String tab, boolean subscribe) {
        this.section = newsSection;
        // An empty or null tab falls back to topnews, so a link with no path still opens a tab.
        this.tab = TextUtils.isEmpty(tab) ? "topnews" : tab;
        this.subscribe = subscribe;
    }

    public static DeepLink parse(String url) {
        AdSize newsFeed = AdSize.NewsFeed;
        AdSize discover = AdSize.Discover;
        try {
            Uri uri = Uri.parse(url);
            if (!UrlSchemeValidator.isSupported(uri.getScheme())) {
                return null;
            }
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            List<String> pathSegments = uri.getPathSegments();
            // Only the first path segment is used. For a supported scheme with host
            // discover_subscribe and path /sports/today, this yields section Discover, tab sports
            // and subscribe true.
            String firstSegment = pathSegments.isEmpty() ? null : pathSegments.get(0);
            // The host selects the section and whether to subscribe to it
            int kind = -1;
            switch (host) {
                case "newsfeed_subscribe":
                    kind = 3;
                    break;
                case "discover_subscribe":
                    kind = 1;
                    break;
                case "discover":
                    kind = 0;
                    break;
                case "newsfeed":
                    kind = 2;
                    break;
                default:
                    break;
            }
            if (kind == 0) {
                return new DeepLink(discover, firstSegment, false);
            }
            if (kind == 1) {
                return new DeepLink(discover, firstSegment, true);
            }
            if (kind == 2) {
                return new DeepLink(newsFeed, firstSegment, false);
            }
            // Any host not in the switch leaves kind at -1 and ends here with null.
            if (kind != 3) {
                return null;
            }
            return new DeepLink(newsFeed, firstSegment, true);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public void navigate() {
        // Links for None, or for a section other than the current backend, do nothing. Otherwise a
        // reset event is posted before the show-news event.
        if (this.section != AdSize.None && this.section == NewsBackendProvider.getCurrent()) {
            EventBus.post(new ResetUIOperation());
            EventBus.post(new ShowNewsOperation(this.section, this.tab, this.subscribe));
        }
    }
}
