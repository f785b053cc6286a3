package unnamed;

/**
 * Posts a JSON body, such as a batch of logged events, and reads the answer as JSON.
 */
public class UploadRequest extends JsonRequestParams {

    public UploadRequest(String url, String body) {
        super(url, "application/json", body);
    }
}
