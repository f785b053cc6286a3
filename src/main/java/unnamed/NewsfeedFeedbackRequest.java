/*
 * Sends JSON-encoded data to a base URL, adding one newsfeed feedback header after the inherited
 * headers.
 */
package unnamed;

public class NewsfeedFeedbackRequest extends RequestParams {

    public NewsfeedFeedbackRequest(String baseUrl, String encodedData) {
        super(baseUrl, "application/json", encodedData);
    }

    @Override
    public void applyHeaders(Request request) {
        super.applyHeaders(request);
        request.addHeader("x-opera-mini-newsfeed-feedback", "1");
    }
}
