/*
 * Reports to Leanplum, as a local event, which kind of navigation opened a website in the active
 * tab. onTabNavigated debounces: each navigation of the active tab cancels the pending report and,
 * unless the navigation was user-initiated or went to the start page, schedules a new report 500
 * ms later on the handler. When the report runs, it checks the tab again and skips it if the tab
 * is busy, no longer active or on its home page, or if the SheetController has something pending.
 * Otherwise it sends the opened and originating URLs and domains under a source label.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import com.leanplum.Leanplum;
import com.opera.android.browser.TabNavigatedEvent;

import java.util.HashMap;
import java.util.Map;

public class WebsiteOpenTracker {
    public final SheetController settings;
    public final LeanplumWrapper categoryResolver;
    public final Handler handler;
    public Runnable pendingReport;

    public WebsiteOpenTracker(SheetController settings, LeanplumWrapper categoryResolver, Handler handler) {
        this.settings = settings;
        this.categoryResolver = categoryResolver;
        this.handler = handler;
    }

    @RuntimeMethodAnnotation
    public void onTabNavigated(final TabNavigatedEvent ev) {
        // Navigations in inactive tabs are ignored entirely and leave any pending report in place.
        if (ev.tab.isActive()) {
            if (this.pendingReport != null) {
                // Each new navigation in the active tab cancels the report still waiting, even
                // when it schedules no new one.
                this.handler.removeCallbacks(this.pendingReport);
            }
            if (!ev.userInitiated && !"operaui://startpage".equals(ev.tab.getUrl())) {
                this.pendingReport = new Runnable() {
                    @Override
                    public void run() {
                        WebsiteOpenTracker.this.reportOpenedWebsite(ev);
                    }
                };
                // Debounce example: navigations at 0 and 300 ms leave only the second report,
                // which runs at 800 ms and reads the tab's state at that moment.
                this.handler.postDelayed(this.pendingReport, 500);
            }
        }
    }

    public final void reportOpenedWebsite(TabNavigatedEvent ev) {
        this.pendingReport = null;
        Tab tab = ev.tab;
        if (!tab.isBusy() && tab.isActive() && !tab.isHome() && !this.settings.hasPending()) {
            // The referrer gets an http scheme if it lacks one, because Uri.parse finds no host in
            // a string without a scheme and getHost would return null.
            String pastUrl = UrlUtils.addHttpIfMissing(tab.getReferrer());
            String pastDomain = Uri.parse(pastUrl).getHost();
            String currentUrl = tab.getUrl();
            String currentDomain = Uri.parse(currentUrl).getHost();
            Map<String, String> customArgs = new HashMap(2);
            customArgs.put("openedUrl", currentUrl);
            customArgs.put("openedDomain", currentDomain);
            customArgs.put("originalUrl", pastUrl);
            customArgs.put("originalDomain", pastDomain);
            NavigationSource sourceName = NavigationSource.OTHER;
            if (ev.type != null) {
                // Maps the ordinal of the event type to a source, so reordering that enum changes
                // the mapping; a null type and unlisted ordinals such as 3 or 6 to 9 stay OTHER.
                switch (ev.type.ordinal()) {
                    case 0:
                        sourceName = NavigationSource.TYPED;
                        break;
                    case 1:
                    case 2:
                        sourceName = NavigationSource.SEARCH;
                        break;
                    case 4:
                        sourceName = NavigationSource.HISTORY;
                        break;
                    case 5:
                        sourceName = NavigationSource.SAVED_PAGE;
                        break;
                    case 10:
                    case 11:
                        sourceName = NavigationSource.FAVORITE;
                        break;
                    case 12:
                    case 13:
                        sourceName = NavigationSource.FAVORITE_AUTOCOMPLETE;
                        break;
                    case 14:
                        sourceName = NavigationSource.BOOKMARK;
                        break;
                    default:
                        break;
                }
            }
            Leanplum.trackLocal("Website opened via " + sourceName.label, customArgs);
        }
    }
}
