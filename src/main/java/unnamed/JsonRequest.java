package unnamed;

import java.io.IOException;
import java.net.CookieManager;
import java.nio.charset.StandardCharsets;

/**
 * A request whose reply is a JSON text: the body goes to the result callback as a string, and a
 * request that ends without one reports null. The cookies of the given manager go with it.
 */
public class JsonRequest extends RequestTypes.Request {

    /** Receives the reply's body, or null when the request failed. */
    public interface RequestCallback extends ResultCallback<String> {}

    public final CookieManager cookieManager;
    public final ResultCallback<String> resultCallback;

    public JsonRequest(CookieManager cookieManager, String url, ResultCallback<String> resultCallback) {
        this(cookieManager, url, resultCallback, RequestTypes.Request.HttpMethod.GET);
    }

    public JsonRequest(CookieManager cookieManager, String url, ResultCallback<String> resultCallback,
                       RequestTypes.Request.HttpMethod method) {
        super(url, method, null, RequestTypes.RequestCategory.OTHER);
        this.cookieManager = cookieManager;
        this.resultCallback = resultCallback;
    }

    @Override
    public CookieManager getCookieManager() {
        return cookieManager;
    }

    @Override
    public void onComplete(boolean success, String reason) {
        // Reached only when no response was handled, so the caller gets no body.
        resultCallback.onResult(null);
    }

    @Override
    public boolean handleResponse(HttpResponse response) throws IOException {
        byte[] body = response.getBodyBytes();
        // An empty reply is no JSON; the client's error path reports it.
        if (body == null || body.length == 0) {
            throw new IOException("empty response");
        }
        resultCallback.onResult(new String(body, StandardCharsets.UTF_8));
        return true;
    }

    /** Sets up the outgoing request: the reply asked for is JSON. */
    public void onFinished(Request request) {
        request.setHeader("accept", "application/json");
    }
}
