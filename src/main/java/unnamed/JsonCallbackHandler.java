/*
 * Adapts a JSON response callback to a JsonListener: a successful JSON body is parsed by
 * JsonMapper and passed on, any error is reported as null, and the requester argument is not kept.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCallbackHandler extends JsonResponseCallback {
  public final JsonListener callback;

  public JsonCallbackHandler(CommentRequester ignored, JsonListener callback) {
    this.callback = callback;
  }

  @Override
  public void onError(boolean cached, String errorMessage) {
    // The cached flag and error message are dropped.
    callback.onError(null);
  }

  @Override
  public void onSuccess(HttpResponse response, JSONObject json) throws JSONException {
    callback.onSuccess(JsonMapper.parse(json));
  }

}
