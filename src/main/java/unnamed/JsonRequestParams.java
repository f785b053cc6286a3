package unnamed;

import java.util.Map;

/**
 * A request whose response is read as JSON (RequestManager.post); the raw kind is RequestParams.
 * Like every HttpRequest it accepts application/json.
 */
public class JsonRequestParams extends HttpRequest {
    public JsonRequestParams(String url) {
        super(url);
    }

    /** Always POST, with the given content type and body. */
    public JsonRequestParams(String url, String contentType, String body) {
        super(url, contentType, body);
    }

    /** A null body sends none. */
    public JsonRequestParams(String url, RequestTypes.Request.HttpMethod method, String contentType, String body) {
        super(url, method, contentType, body);
    }

    public JsonRequestParams(String url, RequestTypes.Request.HttpMethod method, String contentType, byte[] body, Map<String, String> headers) {
        super(url, method, contentType, body, headers);
    }

    public JsonRequestParams(String url, Map<String, String> headers) {
        super(url, headers);
    }
}
