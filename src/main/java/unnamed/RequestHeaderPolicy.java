package unnamed;

import android.webkit.WebResourceRequest;

import java.util.Map;

/**
 * Decides which web requests get extra headers, and which: a policy picks the requests by url
 * prefix and supplies the headers to add; it may also rewrite and normalize the urls it sees.
 */
public interface RequestHeaderPolicy {
    String rewriteUrl(String url);

    /** Whether this request should be sent again with the policy's headers. */
    boolean needsHeaders(WebResourceRequest request);

    String normalizeUrl(String url);

    Map<String, String> getHeaders(String url);

    boolean matchesPrefix(String url);
}
