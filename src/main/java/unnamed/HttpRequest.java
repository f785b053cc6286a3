package unnamed;

import java.util.Map;

/**
 * Every constructor sends the content type application/json.
 */
public class HttpRequest extends HttpRequestSpec {
    public HttpRequest(String str) {
        super(str, "application/json", RequestTypes.Request.HttpMethod.GET, null, null, null);
    }

    public HttpRequest(String str, RequestTypes.Request.HttpMethod httpMethod, String str2, String str3) {
        // A null body string sends no body.
        super(str, "application/json", httpMethod, str2, str3 != null ? str3.getBytes(CHARSET) : null, null);
    }

    public HttpRequest(String str, RequestTypes.Request.HttpMethod httpMethod, String str2, byte[] bArr, Map<String, String> map) {
        super(str, "application/json", httpMethod, str2, bArr, map);
    }

    /**
     * Always POST. The body is encoded with CHARSET, and a null str3 throws NullPointerException
     * here.
     */
    public HttpRequest(String str, String str2, String str3) {
        super(str, "application/json", RequestTypes.Request.HttpMethod.POST, str2, str3.getBytes(CHARSET), null);
    }

    public HttpRequest(String str, Map<String, String> map) {
        super(str, "application/json", RequestTypes.Request.HttpMethod.GET, null, null, map);
    }
}
