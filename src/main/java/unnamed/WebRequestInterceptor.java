/*
 * Hooks for a WebView that rewrite URLs or responses, block URLs, add per-URL headers, or take
 * over a request. The WebResourceRequest variant needs the Lollipop API.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;

import java.util.Map;

public interface WebRequestInterceptor {
    String rewriteUrl(String url);
    String rewriteResponse(String url);
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    boolean shouldOverrideRequest(WebResourceRequest request);
    boolean isBlocked(String url);
    Map<String, String> getHeaders(String url);
}
