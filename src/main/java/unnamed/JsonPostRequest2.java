/*
 * Sends a POST in the recommendations category with a JSON string body and reports the outcome as
 * a Boolean to an optional callback. onFinished puts the JSON content type and the body on the
 * outgoing request. handleResponse reports true for any response it is given, and onComplete
 * reports false.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.io.IOException;

public class JsonPostRequest2 extends RequestTypes.Request {
    public final ResultCallback<Boolean> callback;
    public final String jsonBody;

    public JsonPostRequest2(String url, String jsonBody, ResultCallback<Boolean> callback) {
        super(url, RequestTypes.Request.HttpMethod.POST, null, RequestTypes.RequestCategory.RECOMMENDATIONS);
        this.jsonBody = jsonBody;
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean success, String reason) {
        // Reports false whatever success and reason hold; a null callback is skipped.
        if (this.callback != null) {
            this.callback.onResult(Boolean.FALSE);
        }
    }

    @Override
    public boolean handleResponse(HttpResponse response) throws IOException {
        if (this.callback != null) {
            this.callback.onResult(Boolean.TRUE);
        }
        return true;
    }

    @Override
    public boolean allowsReuse(SettingsManager.CompressionMode compressionMode, boolean isPartOfPipeline) {
        // Only NO_COMPRESSION allows reuse; null or any other mode gives false.
        return SettingsManager.CompressionMode.NO_COMPRESSION.equals(compressionMode);
    }

    @Override
    public void onFinished(Request request) {
        request.setHeader("content-type", "application/json; charset=UTF-8");
        request.setBody(this.jsonBody);
    }
}
