package unnamed

import com.opera.android.network.captive_portal.OpenCaptivePortalOperation

object CaptivePortalTabHandler : OpenCaptivePortalOperation.TabMatcher {
    override fun shouldOpenCaptivePortal(tab: Tab, url: String) =
        listOfNotNull(
            listOf(
                tab.url,
                tab.originalUrl(),
            ).firstOrNull { !it.isNullOrBlank() },
            tab.referrerUrl(),
        )
            .filterNot(String::isBlank)
            .any {
                sameHostNoWww(url, it)
            }
}
