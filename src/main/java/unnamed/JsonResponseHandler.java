/*
 * Sends notification-category requests and hands their response bodies, parsed as JSON, to a
 * listener held by the callbacks. Subclasses supply the parameters and headers. A response goes
 * through a body check, then a prefix check and strip, then a JSON parse, then the listener.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract
class JsonResponseHandler
{
  public final String tag;

  public JsonResponseHandler(String tag){
    this.tag = tag;
  }

  public abstract void addParams(PairCallback callback);

  public abstract void addHeaders(Request headers);

  /**
   * Being non-static, each request reaches its outer handler's addHeaders. The callbacks must be a
   * PrefixedJsonCallbacks, or the casts below throw ClassCastException.
   */
  public
  class JsonRequest
    extends RequestTypes.Request
  {
    public final Callbacks callbacks;

    public JsonRequest(String url, RequestTypes.Request.HttpMethod method, Callbacks callbacks){
      super(url, method, null, RequestTypes.RequestCategory.NOTIFICATIONS);
      this.callbacks = callbacks;
    }

    @Override
    public void onComplete(boolean success, String message){
      ((PrefixedJsonCallbacks) callbacks).listener.onFailure(success, message);
    }

    @Override
    public boolean handleResponse(HttpResponse response)throws IOException{
      PrefixedJsonCallbacks target = (PrefixedJsonCallbacks) callbacks;
      byte[] body = response.getBodyBytes();

      // A missing body returns false without notifying the listener. A prefix mismatch or invalid
      // JSON instead reports failure and returns true.
      if (body == null){
        return false;
      }

      // Decodes with the platform default charset.
      String text = new String(body);
      String prefix = target.prefix;

      // The body may have to start with a prefix, which is stripped before parsing.
      if (prefix != null && !text.startsWith(prefix)){
        target.listener.onFailure(false, "Mismatched prefix");
      }else{
        if (prefix != null){
          // With a 4-character prefix, parsing starts at the body's fifth character.
          text = text.substring(target.prefix.length());
        }

        try{
          JSONObject object = new JSONObject(text);
          // onResponse runs only after the text parses, and the request's result is whatever
          // onJson returns.
          target.listener.onResponse(response);
          return target.listener.onJson(object);
        }catch (JSONException e){
          target.listener.onFailure(false, "Invalid JSON in response: " + e.getMessage());
        }
      }
      return true;
    }

    @Override
    public void onFinished(Request headers){
      // The request's headers are added by the outer handler.
      JsonResponseHandler.this.addHeaders(headers);
    }
  }

  public
  interface Callbacks
  {
  }
}
