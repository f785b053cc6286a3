/*
 * Sends a body as an application/x-osp POST to a server taken from remote config, records one
 * outcome code in resultCode and counts down doneLatch so a waiting thread can read it. A 2xx
 * reply is checked against expectedResponse: a match, or no expected response, gives -5, and
 * anything else gives -1. A non-2xx reply stores its HTTP status. A transport error stores -2, -3
 * or -4 in status through tryRetry, and onComplete copies that into resultCode.
 */
package unnamed;

import android.util.Base64;

import com.opera.android.settings.SettingsManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;

public class OspPostRequest extends RequestTypes.Request {

    public static final String BASE_URL = (BrowserConstants.MODE == BrowserConstants.BuildMode.DUMP ? "http://" : BrowserConstants.MODE == BrowserConstants.BuildMode.TEST ? "https://" : "https://");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final String expectedResponse;
    public final byte[] body;
    public final CountDownLatch doneLatch = new CountDownLatch(1);
    public final boolean useObml;
    /**
     * Error code from tryRetry; stays 0 if no known error type was seen.
     */
    public int status = 0;
    public int resultCode;

    public OspPostRequest(String expectedResponse, boolean useObml, byte[] body) {
        super(serverUrl(), RequestTypes.Request.HttpMethod.POST, null, RequestTypes.RequestCategory.OSP);
        this.expectedResponse = expectedResponse;
        this.useObml = useObml;
        this.body = body;
    }

    /** The stats server's address is a remote-config setting; without it, BASE_URL. */
    public static String serverUrl() {
        RemoteConfigManager config = AppContext.getRemoteConfigProvider();
        String server = config != null ? config.remoteConfig.getString("osp_upload_url") : "";
        // A missing config or an empty setting falls back to BASE_URL.
        return !server.isEmpty() ? server : BASE_URL;
    }

    /**
     * Ordinals 0, 1 and 2 map to -2, -3 and -4, and other ordinals leave status unchanged. Returns
     * false for every error type.
     */
    @Override public boolean tryRetry(RequestTypes.Request.ErrorType errorType) {
        int ordinal = errorType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    this.status = -4;
                }
            } else {
                this.status = -3;
            }
        } else {
            this.status = -2;
        }
        return false;
    }

    @Override public boolean isRecoverable() {
        return false;
    }

    @Override public void onComplete(boolean completed, String message) {
        this.resultCode = this.status;
        this.doneLatch.countDown();
    }

    @Override public boolean onHeaders(HttpResponse httpResponse) throws IOException {
        int statusCode = httpResponse.getStatusCode();
        // Integer division covers all of 200 to 299, e.g. 204 / 100 = 2.
        if (statusCode / 100 == 2) {
            return handleResponse(httpResponse);
        }
        this.resultCode = statusCode;
        this.doneLatch.countDown();
        return true;
    }

    @Override public boolean handleResponse(HttpResponse httpResponse) throws IOException {
        if (this.expectedResponse == null) {
            this.resultCode = -5;
            this.doneLatch.countDown();
            return true;
        }
        byte[] bodyBytes = httpResponse.getBodyBytes();
        // A missing body returns false without setting resultCode or counting down the latch.
        if (bodyBytes == null) {
            return false;
        }
        String responseText = new String(bodyBytes);
        // In DUMP builds a 201 reply counts as -5 whatever its text.
        if (BrowserConstants.MODE == BrowserConstants.BuildMode.DUMP && httpResponse.getStatusCode() == HttpURLConnection.HTTP_CREATED) {
            this.resultCode = -5;
        } else {
            this.resultCode = !responseText.equals(this.expectedResponse) ? -1 : -5;
        }
        this.doneLatch.countDown();
        return true;
    }

    @Override public boolean allowsReuse(SettingsManager.CompressionMode compressionMode, boolean flag) {
        SettingsManager.CompressionMode compressionMode2 = SettingsManager.CompressionMode.NO_COMPRESSION;
        if (BrowserConstants.MODE == BrowserConstants.BuildMode.DUMP) {
            return compressionMode == compressionMode2;
        } else if (!this.useObml || !((SettingsState.ConfigImpl) SettingsState.getInstance().get()).isEnabled()) {
            return compressionMode == compressionMode2;
        } else {
            return compressionMode == SettingsManager.CompressionMode.OBML;
        }
    }

    @Override public void onFinished(Request request) {
        if (BrowserConstants.MODE != BrowserConstants.BuildMode.DUMP) {
            // Basic authorization is added in every build except DUMP.
            request.setHeader("authorization", "Basic " + Base64.encodeToString("CLIENT_ID_PLACEHOLDER:".getBytes(UTF8), 2));
        }
        // body must be non-null here; its length becomes content-length.
        request.setHeader("content-length", String.valueOf(this.body.length));
        request.setHeader("content-type", "application/x-osp");
        request.setBody(this.body);
    }
}
