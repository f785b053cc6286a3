package unnamed;

import java.net.CookieManager;

/**
 * Makes the Discover feed's web requests: they carry the feed's cookies and its authorization
 * header ({@link AuthenticatedRequest}).
 */
public class DiscoverFeedConfig implements WebRequestFactory {
    @Override
    public RecommendationRequest createRequest(HttpRequestSpec spec, CookieManager cookieManager) {
        return new AuthenticatedRequest(spec, cookieManager);
    }
}
