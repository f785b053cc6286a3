package unnamed;

/**
 * A request whose response is handed back raw (RequestManager.load); the JSON-posting kind is
 * JsonRequestParams.
 */
public class RequestParams extends HttpRequest {
    public RequestParams(String url) {
        super(url);
    }

    /** Always POST, with the given content type and body. */
    public RequestParams(String url, String contentType, String body) {
        super(url, contentType, body);
    }
}
