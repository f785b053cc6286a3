/*
 * Callbacks for a load: onLoaded takes JSON request parameters, onFailed plain ones.
 */
package unnamed;

public interface LoadCallback3 {
    void onLoaded(JsonRequestParams params, JsonResponseCallback callback);

    void onFailed(RequestParams params, ResponseCallback callback);
}
