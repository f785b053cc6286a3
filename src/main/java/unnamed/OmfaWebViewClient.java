/*
 * Intercepts WebView resource requests: a request to the omfa scheme whose scheme-specific part
 * starts with epm sets the injected flag and is answered with an empty CSS body. File URLs are
 * answered with an empty text body unless shouldBlockFile returns true, in which case null lets
 * the WebView load them itself. Both overloads of shouldInterceptRequest apply the same checks,
 * one on a parsed Uri and one on a raw string. The source given to the constructor is not kept.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

public abstract class OmfaWebViewClient extends WebViewClient {
    public boolean injected;

    public OmfaWebViewClient(String source) {}

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("omfa".equals(uri.getScheme())) {
            String ssp = uri.getSchemeSpecificPart();
            if (ssp != null && ssp.startsWith("epm")) {
                setInjected(true);
                return new WebResourceResponse("text/css", "UTF-8",
                                               new ByteArrayInputStream(new byte[0]));
            }
        }
        return interceptFileUrl(uri.toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A plain prefix check on the raw string; omfa:epm-x, for example, matches here and in the
        // Uri overload alike.
        if (url.startsWith("omfa:epm")) {
            setInjected(true);
            return new WebResourceResponse("text/css", "UTF-8",
                                           new ByteArrayInputStream(new byte[0]));
        }
        return interceptFileUrl(url);
    }

    public boolean shouldBlockFile(String url) {
        return false;
    }

    /**
     * Returns null for non-file URLs and for URLs that shouldBlockFile accepts, leaving the
     * WebView to load them normally.
     */
    public final WebResourceResponse interceptFileUrl(String url) {
        if (!URLUtil.isFileUrl(url)) {
            return null;
        }
        else if (shouldBlockFile(url)) {
            return null;
        }
        else {
            return new WebResourceResponse("text/plain", "UTF-8",
                                           new ByteArrayInputStream(new byte[0]));
        }
    }

    public final synchronized void setInjected(boolean injected) {
        this.injected = injected;
    }
}
