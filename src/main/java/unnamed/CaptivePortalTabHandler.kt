/*
 * Matches a tab to a URL by host: the tab's URL (or its original URL when that is blank) and its
 * non-blank referrer are each checked with UrlUtils.sameHostNoWww.
 */
package unnamed

import com.opera.android.network.captive_portal.OpenCaptivePortalOperation

object CaptivePortalTabHandler : OpenCaptivePortalOperation.TabUrlMatcher {
    override fun matches(tab: Tab, url: String) =
        listOfNotNull(
            listOf(
                tab.url,
                tab.originalUrl,
            ).firstOrNull { !it.isNullOrBlank() },
            tab.referrer,
        )
            .filterNot(String::isBlank)
            .any {
                UrlUtils.sameHostNoWww(url, it)
            }
}
