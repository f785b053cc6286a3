/*
 * Handles the JSON answer to a city request. Any failure, network or otherwise, tells the listener
 * to reload. On success, the raw response is first handed to the parent's dataRefresher, when one
 * is set, as a GET for endpoint; the parent then processes the JSON for the listener.
 */
package unnamed;

import org.json.JSONObject;

public class CityRequestCallback extends JsonResponseCallback {

    public final ConfigRequestBuilder2 parent;

    public final String endpoint;
    public final NewsfeedDataSource.LoadCallback listener;

    public CityRequestCallback(ConfigRequestBuilder2 parent, String endpoint, NewsfeedDataSource.LoadCallback listener) {
        this.parent = parent;
        this.endpoint = endpoint;
        this.listener = listener;
    }

    @Override
    public void onError(boolean network, String message) {
        listener.reload();
    }

    @Override
    public void onSuccess(HttpResponse httpResponse, JSONObject jSONObject) {
        BackgroundExecutor executor = parent.dataRefresher;
        if (executor != null) {
            ((BaseTransformer) executor).transform(
                    endpoint,
                    RequestTypes.Request.HttpMethod.GET,
                    httpResponse);
        }
        parent.processResponse(jSONObject, listener);
    }
}
