package unnamed;

import org.json.JSONObject;

public class CityRequestCallback extends JsonResponseCallback {

    public final ConfigRequestBuilder2 parent;

    public final String endpoint;
    public final ConfigRequestBuilder2.Listener listener;

    public CityRequestCallback(ConfigRequestBuilder2 parent, String endpoint, ConfigRequestBuilder2.Listener listener) {
        this.parent = parent;
        this.endpoint = endpoint;
        this.listener = listener;
    }

    /**
     * Any error, network or not, makes the listener reload.
     */
    @Override
    public void onError(boolean network, String message) {
        ((NewsfeedDataSource.LoadCallback) listener).reload();
    }

    @Override
    public void onSuccess(HttpResponse httpResponse, JSONObject jSONObject) {
        // The response is passed to the executor only when one is set, and is parsed either way.
        BackgroundExecutor executor = parent.requestExecutor;
        if (executor != null) {
            ((BaseTransformer) executor).transform(
                    endpoint,
                    RequestTypes.Request.HttpMethod.GET,
                    httpResponse);
        }
        parent.parseResponse(jSONObject, listener);
    }
}
