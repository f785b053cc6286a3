/*
 * Turns a JSON device-id reply into a single string for the callback: the device_id on success,
 * null on any error.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdCallback extends JsonResponseCallback {
    public final DeviceIdRequest.Callback callback;

    public DeviceIdCallback(DeviceIdRequest request, DeviceIdRequest.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(boolean httpError, String message) {
        ((LoadCallback7) this.callback).onResult(null);
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject reply) throws JSONException {
        // org.json getString throws JSONException when device_id is missing.
        String did = reply.getString("device_id");
        if (TextUtils.isEmpty(did)) {
            // An empty id is thrown as a JSONException instead of being passed to the callback.
            throw new JSONException("device id can't be empty");
        }
        ((LoadCallback7) this.callback).onResult(did);
    }
}
