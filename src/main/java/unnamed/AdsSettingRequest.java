/*
 * GET request in the ads category that sends "accept: application/json". It parses the JSON
 * response and reports to the callback whether its "ret" field equals "ok". onComplete reports
 * false to the callback.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.io.IOException;
import java.net.CookieManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsSettingRequest extends RequestTypes.Request {

    public final CookieManager cookieManager;

    public final String requestBody;

    public final ResultCallback<Boolean> resultCallback;

    public AdsSettingRequest(CookieManager cookieManager, String url, ResultCallback<Boolean> resultCallback) {
        super(url, RequestTypes.Request.HttpMethod.GET, null, RequestTypes.RequestCategory.ADS);
        this.cookieManager = cookieManager;
        this.requestBody = null;
        this.resultCallback = resultCallback;
    }

    @Override
    public final CookieManager getCookieManager() {
        return cookieManager;
    }

    @Override
    public void onComplete(boolean valid, String error) {
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    @Override
    public boolean handleResponse(HttpResponse response) throws IOException {
        byte[] bytes = response.getBodyBytes();
        // A missing or empty body becomes an IOException, so the callback is not reached from this
        // method.
        if(bytes == null || bytes.length == 0){
            throw new IOException("empty response");
        }
        boolean ret = false;
        try {
            // Example: a body of {"ret":"ok"} gives true and {"ret":"fail"} gives false. Invalid
            // JSON or a missing "ret" raises JSONException, which is rethrown as IOException.
            ret = "ok".equals(new JSONObject(new String(bytes)).getString("ret"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (resultCallback != null) {
            resultCallback.onResult(ret);
        }
        return true;
    }

    @Override
    public boolean allowsReuse(SettingsManager.CompressionMode compressionMode, boolean forcedUpload) {
        // OBML mode allows reuse only when the network config reports OBML available, no
        // compression always allows it, and any other mode never does.
        if(compressionMode == SettingsManager.CompressionMode.OBML){
            return AppContext.getNetworkConfig().isObmlAvailable();
        }else if(compressionMode == SettingsManager.CompressionMode.NO_COMPRESSION) {
            return true;
        }
        return false;
    }

    @Override
    public void onFinished(Request request) {
        request.setHeader("accept", "application/json");
        // The constructor sets requestBody to null, so only the accept header is added here.
        if(requestBody != null){
            request.setHeader("content-type", "application/json; charset=UTF-8");
            request.setBody(requestBody);
        }
    }
}
