/*
 * Extends the recommendation request so that, once the parent's finishing step has run, a fixed
 * authorization header is added to the request.
 */
package unnamed;

import java.net.CookieManager;

public class AuthenticatedRequest extends RecommendationRequest {

   public AuthenticatedRequest(HttpRequestSpec spec, CookieManager cookieManager) {
      super(spec, cookieManager);
   }

   @Override
   public void onFinished(Request request) {
      super.onFinished(request);
      request.setHeader("authorization", "Discovery 1:DISCOVERY_API_KEY_PLACEHOLDER");
   }
}
