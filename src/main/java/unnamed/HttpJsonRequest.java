/*
 * GET request that reports to a BidEmitter. A response with a body goes to onSuccess, and every
 * onComplete call is reported as an HttpError carrying the response body text.
 */
package unnamed;

import java.io.IOException;

public class HttpJsonRequest extends RequestTypes.Request {
    public final BidEmitter<HttpResponse> callback;

    public HttpJsonRequest(String url, RequestTypes.Request.RetryPolicy retryPolicy, RequestTypes.RequestCategory category, BidEmitter<HttpResponse> callback) {
        super(url, RequestTypes.Request.HttpMethod.GET, retryPolicy, category);
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean aborted, String responseBody) {
        callback.onError(new HttpError(responseBody));
    }

    @Override
    public boolean handleResponse(HttpResponse resp) throws IOException {
        // A null body becomes an IOException before the callback runs, so onSuccess never receives
        // a body-less response.
        if (resp.getBodyBytes() == null) throw new IOException("Not expected empty response.");
        callback.onSuccess(resp);
        return true;
    }
}
