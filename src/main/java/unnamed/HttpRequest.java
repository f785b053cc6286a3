/*
 * Convenience constructors for HttpRequestSpec that all pass application/json as its second
 * argument and choose the method. The url-only and headers forms are GET with no body, the
 * three-string form is POST, and the others take the method explicitly.
 */
package unnamed;

import java.util.Map;

public class HttpRequest extends HttpRequestSpec {
    public HttpRequest(String url) {
        super(url, "application/json", RequestTypes.Request.HttpMethod.GET, null, null, null);
    }

    public HttpRequest(String url, RequestTypes.Request.HttpMethod httpMethod, String contentType, String body) {
        // A null String body becomes a null byte body, and a non-null one is encoded with CHARSET.
        super(url, "application/json", httpMethod, contentType, body != null ? body.getBytes(CHARSET) : null, null);
    }

    public HttpRequest(String url, RequestTypes.Request.HttpMethod httpMethod, String contentType, byte[] body, Map<String, String> headers) {
        super(url, "application/json", httpMethod, contentType, body, headers);
    }

    /**
     * Always POST. The body is encoded with CHARSET, and a null body throws NullPointerException
     * here.
     */
    public HttpRequest(String url, String contentType, String body) {
        super(url, "application/json", RequestTypes.Request.HttpMethod.POST, contentType, body.getBytes(CHARSET), null);
    }

    public HttpRequest(String url, Map<String, String> headers) {
        super(url, "application/json", RequestTypes.Request.HttpMethod.GET, null, null, headers);
    }
}
