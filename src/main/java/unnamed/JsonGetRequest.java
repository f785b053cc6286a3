package unnamed;

/**
 * A JSON request sent as GET, with the given content type and body.
 */
public class JsonGetRequest extends JsonRequestParams {
    public JsonGetRequest(String url, String contentType, String body) {
        super(url, RequestTypes.Request.HttpMethod.GET, contentType, body);
    }
}
