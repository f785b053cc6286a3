package unnamed;

import java.util.Map;

/**
 * Every constructor sends the content type application/json.
 */
public class HttpRequest extends HttpRequest2 {
    public HttpRequest(String str) {
        super(str, "application/json", NetworkClient.Request.Method.GET, null, null, null);
    }

    public HttpRequest(String str, NetworkClient.Request.Method httpMethod, String str2, String str3) {
        // A null body string sends no body.
        super(str, "application/json", httpMethod, str2, str3 != null ? str3.getBytes(CHARSET) : null, null);
    }

    public HttpRequest(String str, NetworkClient.Request.Method httpMethod, String str2, byte[] bArr, Map<String, String> map) {
        super(str, "application/json", httpMethod, str2, bArr, map);
    }

    /**
     * Always POST. The body is encoded with CHARSET, and a null str3 throws NullPointerException
     * here.
     */
    public HttpRequest(String str, String str2, String str3) {
        super(str, "application/json", NetworkClient.Request.Method.POST, str2, str3.getBytes(CHARSET), null);
    }

    public HttpRequest(String str, Map<String, String> map) {
        super(str, "application/json", NetworkClient.Request.Method.GET, null, null, map);
    }
}
