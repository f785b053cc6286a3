/*
 * GET request in the ADS category that reports a status code to an optional callback and ignores
 * the body. onHeaders reports the HTTP status and onComplete reports 0, so the callback can fire
 * twice. The request uses the caller's CookieManager, and onFinished adds Accept and user-agent
 * headers to the connection.
 */
package unnamed;

import com.opera.android.browser.UserAgent;
import com.opera.android.settings.SettingsManager;

import java.io.IOException;
import java.net.CookieManager;

public class CookieRequest extends RequestTypes.Request {
    public final CookieManager cookieManager;
    public final ResultCallback callback;
    /**
     * Starts at -1 and is overwritten by onHeaders or onComplete.
     */
    public int statusCode;

    public interface ResultCallback {
        void onResult(int i);
    }

    public CookieRequest(CookieManager cookieManager, String url, ResultCallback callback) {
        super(url, RequestTypes.Request.HttpMethod.GET, null, RequestTypes.RequestCategory.ADS);
        this.statusCode = -1;
        this.cookieManager = cookieManager;
        this.callback = callback;
    }

    @Override
    public final CookieManager getCookieManager() {
        return this.cookieManager;
    }

    @Override
    public void onComplete(boolean success, String content) {
        // The value is 0 whatever the success flag or content.
        this.statusCode = 0;
        if (this.callback != null) {
            this.callback.onResult(this.statusCode);
        }
    }

    @Override
    public boolean onHeaders(HttpResponse response) throws IOException {
        this.statusCode = response.getStatusCode();
        if (this.callback != null) {
            this.callback.onResult(this.statusCode);
        }
        return true;
    }

    @Override
    public boolean handleResponse(HttpResponse response) throws IOException {
        return false;
    }

    @Override
    public boolean allowsReuse(SettingsManager.CompressionMode mode, boolean isProxyConnection) {
        // Reuse is allowed only in NO_COMPRESSION mode; every other mode returns false.
        return mode == SettingsManager.CompressionMode.NO_COMPRESSION;
    }

    @Override
    public void onFinished(Request connection) {
        connection.setHeader("Accept", "*/*");
        connection.setHeader("user-agent", UserAgent.getUserAgent());
    }

}
