/*
 * Builds a RecommendationRequest from a request spec and a CookieManager supplied by the caller.
 */
package unnamed;

import java.net.CookieManager;

public interface WebRequestFactory {
    RecommendationRequest createRequest(HttpRequestSpec spec, CookieManager cookieManager);
}
