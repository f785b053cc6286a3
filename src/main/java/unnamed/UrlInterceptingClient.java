package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * WebViewClient that lets {@link RequestHeaderPolicy interceptors} rewrite the urls it loads
 * and add headers to them.
 */
public class UrlInterceptingClient extends OperaWebView.BaseWebViewClient {

    /**
     * Interceptors in construction order: rewrite rules first, then the device-header policy. Each
     * one that is disabled is left out, so this may be empty.
     */
    public final List<RequestHeaderPolicy> interceptors;
    /**
     * The same interceptors in reverse order, so restoring a url undoes the rewrites in the
     * opposite order to the one they were applied in.
     */
    public final List<RequestHeaderPolicy> reversedInterceptors;

    public UrlInterceptingClient(String userAgent, ForwardingConfig rewriteRules) {
        super(userAgent);
        if (rewriteRules == null) {
            interceptors = Collections.emptyList();
            reversedInterceptors = Collections.emptyList();
        } else {
            UrlRewriteRules urlRewriteRules = null;

            // Rewrite rules exist only when forwarding is enabled and a base url is set. The
            // config is fetched from the base url plus "/config/forward".
            if (rewriteRules.enabled && rewriteRules.baseUrl != null) {
                CommentsRequestHelper rewriteHelper = new CommentsRequestHelper(rewriteRules.baseUrl + "/config/forward", rewriteRules.deviceId, rewriteRules.requestHeaders, rewriteRules.httpClient);
                QueryInterceptorCache cache = new QueryInterceptorCache(rewriteRules.cacheStorage, rewriteRules.cacheKey, rewriteRules.clock);
                // Arguments are 2000 ms, 60000 ms and a factor of 4.0.
                BackoffPolicy backoffPolicy = new BackoffPolicy(TimeUnit.SECONDS.toMillis(2), TimeUnit.SECONDS.toMillis(60), 4.0);
                urlRewriteRules = new UrlRewriteRules(rewriteHelper, cache, rewriteRules.clock, backoffPolicy, rewriteRules.scheduler);
            }

            // Built only when the feature flag is on and the device runs API 24 or later.
            LeanplumUrlPolicy leanplumUrlPolicy = !Features.sPnsDeviceRegistrationHeaders.enabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? null : new LeanplumUrlPolicy(rewriteRules.deviceId, rewriteRules.headerNames);

            // Nulls are dropped here, so every entry in both lists is non-null.
            interceptors = Collections.unmodifiableList(kotlin.collections.CollectionsKt.listOfNotNull(new RequestHeaderPolicy[]{urlRewriteRules, leanplumUrlPolicy}));

            ArrayList hints = new ArrayList<>(interceptors);
            Collections.reverse(hints);
            reversedInterceptors = Collections.unmodifiableList(hints);
        }
    }

    /** Whether the url is one of the app's own pages; subclasses that have such pages say so. */
    public boolean isAppUrl(String url) {
        return false;
    }

    /**
     * Returns whether the given interceptor handles the url.
     */
    public static boolean matches(final String url, final RequestHeaderPolicy interception) {
        return interception.matchesPrefix(url);
    }

    /**
     * Passes the url through every interceptor that handles it, the last interceptor first.
     */
    public String rewriteUrl(String url) {
        // Each matching interceptor sees the output of the one before it. A null result from
        // rewriteUrl keeps the current url.
        for (RequestHeaderPolicy interceptor : reversedInterceptors) {
            if (interceptor.matchesPrefix(url)) {
                String apply = interceptor.rewriteUrl(url);
                if (apply != null) {
                    url = apply;
                }
            }
        }
        return url;
    }

    /**
     * Loads the url with the rewrites and headers of every interceptor accepted by the predicate.
     *
     * @return false if no interceptor was accepted, otherwise true.
     */
    public final boolean loadUrlWithInterceptors(final WebView webView, final String url, final Predicate2<RequestHeaderPolicy> predicate, final Map<String, String> headers) {
        // Start with a copy of the caller's headers so the caller's map is never modified.
        // Interceptor headers added later replace caller headers with the same name.
        final HashMap<String, String> allHeaders = new HashMap<>();
        if (headers != null) {
            allHeaders.putAll(headers);
        }

        String rewritten = url;
        boolean wasIntercepted = false;
        for (RequestHeaderPolicy interceptor : interceptors) {
            if (!predicate.apply(interceptor)) {
                continue;
            }
            // Headers are computed from the original url, while rewrites chain on the result of
            // the previous rewrite.
            allHeaders.putAll(interceptor.getHeaders(url));
            rewritten = interceptor.normalizeUrl(rewritten);
            wasIntercepted = true;
        }

        // When nothing was intercepted, the WebView is not touched, so the caller can fall back to
        // default handling.
        if (wasIntercepted) {
            webView.loadUrl(rewritten, allHeaders);
            return true;
        } else {
            return false;
        }
    }

    // WebViewClient methods

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest request) {
        // API 24+ path. Interceptors are chosen by the full request, and the base client handles
        // the load only when none of them took it.
        return loadUrlWithInterceptors(webView,
                request.getUrl().toString(),
                interceptor -> interceptor.needsHeaders(request),
                null)
                || super.shouldOverrideUrlLoading(webView, request);
    }

    /**
     * Older url-only path. Interceptors are chosen by url alone.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        return loadUrlWithInterceptors(webView,
                url,
                interceptor -> interceptor.matchesPrefix(url),
                null)
                || super.shouldOverrideUrlLoading(webView, url);
    }

}
