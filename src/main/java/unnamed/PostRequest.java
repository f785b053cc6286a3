package unnamed;

/**
 * A POST of a string body (JSON, as the callers send it) to the given URL.
 */
public class PostRequest extends JsonRequestParams {
    /** The request may be sent again after a failure. */
    public boolean allowRetry;
    /** The request carries the user's credentials. */
    public boolean authenticated;

    public PostRequest(String url, String contentType, String body) {
        super(url, contentType, body);
    }
}
