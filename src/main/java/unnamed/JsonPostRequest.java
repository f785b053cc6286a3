/*
 * POST request whose onFinished step, after the parent's, adds a JSON content type, the browser
 * user agent and the stored body to the outgoing request.
 */
package unnamed;

import com.opera.android.browser.UserAgent;

import java.net.CookieManager;

public class JsonPostRequest extends JsonRequest {

    public final String body;

    public JsonPostRequest(CookieManager cookieManager, String url, ResultCallback<String> listener, String body) {
        super(cookieManager, url, listener, RequestTypes.Request.HttpMethod.POST);
        this.body = body;
    }

    @Override
    public void onFinished(Request request) {
        // Runs the parent's setup before this class adds its headers and body.
        super.onFinished(request);
        request.setHeader("content-type", "application/json; charset=UTF-8");
        request.setHeader("user-agent", UserAgent.getUserAgent());
        request.setBody(body);
    }
}
