package unnamed;

import java.net.CookieManager;

/**
 * Makes the news feed's web requests: plain requests that carry the feed's own cookies (the
 * Discover feed's factory adds its authorization header instead).
 */
public class NewsFeedRequestFactory implements WebRequestFactory {
    @Override
    public RecommendationRequest createRequest(HttpRequestSpec spec, CookieManager cookieManager) {
        return new RecommendationRequest(spec, cookieManager);
    }
}
