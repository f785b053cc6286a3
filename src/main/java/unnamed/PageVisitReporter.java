package unnamed;

import com.opera.android.OperaMainActivity;

/**
 * Follows the pages an omnibar navigation session leads to: the session, its last page and how
 * many pages it has visited.
 */
public class PageVisitReporter {
    public OperaMainActivity.NavigationSession session;
    public String lastUrl;
    public int visitCount;

    /** A load of url from the page at currentUrl, within the session. */
    public void onNavigation(String url, String currentUrl, OperaMainActivity.NavigationSession session) {
        reportVisit(url, currentUrl, session);
    }

    public void reportVisit(String url, String referrer, OperaMainActivity.NavigationSession session) {
        if (this.session != session) {
            this.session = session;
            this.lastUrl = referrer;
            this.visitCount = 0;
        }
        if (url != null && !url.equals(lastUrl)) {
            lastUrl = url;
            visitCount++;
        }
    }
}
