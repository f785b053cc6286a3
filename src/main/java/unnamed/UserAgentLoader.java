/*
 * Callable that returns the default WebView user-agent string, falling back to a temporary
 * WebView's settings when the static lookup throws.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.concurrent.Callable;

public final class UserAgentLoader implements Callable {
    public final Context context;

    public UserAgentLoader(Context context) {
        this.context = context;
    }

    @Override
    public Object call() {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable ignored) {
            // The application context is used for the fallback WebView.
            WebView webView = new WebView(context.getApplicationContext());
            String userAgent = webView.getSettings().getUserAgentString();
            // The temporary WebView is destroyed once its string is read.
            webView.destroy();
            return userAgent;
        }
    }
}
