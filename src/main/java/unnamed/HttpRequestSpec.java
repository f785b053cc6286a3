/*
 * Holds an HTTP request's URL, method, accept and content types, body and extra headers, and
 * writes them onto a Request in applyHeaders. retryCount starts at 1 and timeoutSeconds at 15, and
 * isAllowed accepts every compression mode.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.nio.charset.Charset;
import java.util.Map;

public class HttpRequestSpec {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public final String url;
    public final RequestTypes.Request.HttpMethod method;
    public final String accept;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers;
    public int retryCount = 1;
    public int timeoutSeconds = 15;
    public boolean trustAll;
    public boolean cacheable;

    public HttpRequestSpec(String url, String accept, RequestTypes.Request.HttpMethod method, String contentType, byte[] body, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        this.accept = accept;
        this.method = method;
        this.contentType = contentType;
        this.body = body;
    }

    public boolean isAllowed(SettingsManager.CompressionMode compressionMode, boolean flag) {
        return true;
    }

    public byte[] getBody() {
        return this.body;
    }

    public void applyHeaders(Request request) {
        if (this.accept != null) {
            request.setHeader("accept", this.accept);
        }
        // Reads the body through getBody, so a subclass overriding it changes what is sent.
        byte[] body2 = getBody();
        if (body2 != null) {
            if (this.contentType != null) {
                // Content type is sent only together with a body and gets the charset appended, so
                // "application/json" becomes "application/json; charset=UTF-8".
                request.setHeader("content-type", this.contentType + "; " + "charset" + "=" + CHARSET.name());
            }
            request.setBody(body2);
        }
        // Extra headers are set last, after accept and content-type; a null map adds none.
        if (this.headers != null) {
            for (Map.Entry<String, String> next : this.headers.entrySet()) {
                request.setHeader(next.getKey(), next.getValue());
            }
        }
    }
}
