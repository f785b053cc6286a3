/*
 * Once user info arrives, posts the comment body as JSON to the "v1/comment/post" endpoint through
 * a requester built from the service's user session, and reports any failure to the callback.
 */
package unnamed;

import android.net.Uri;

public class CommentPostRequest implements AccountSession.UserInfoCallback {
  public final CommentService service;
  
  public final ResponseCallback callback;
  
  public final StringRecord record;
  
  public final String body;
  
  public final String extraData;
  
  public CommentPostRequest(CommentService service, ResponseCallback callback, StringRecord record, String body, String extraData) {
    this.service = service;
    this.callback = callback;
    this.record = record;
    this.body = body;
    this.extraData = extraData;
  }
  
  @Override
  public void onSuccess(RequestContext requestContext) {
    String postBody = this.body;
    ConfigItem configItem = this.service.userSession;
    // Without a user session no requester can be created, so the caller is told of the failure and
    // nothing is sent.
    if (configItem == null) {
      ((CommentPoster.Callback)this.callback).onError();
      return;
    } 
    CommentRequester commentRequester = this.service.sessionProvider.create(configItem);
    Uri.Builder builder = commentRequester.buildUri("v1/comment/post", this.record, requestContext);
    CommentRequester.DeleteRequest request = new CommentRequester.DeleteRequest(requestContext, builder.build().toString(), "application/json", postBody);
    // Both this path and onError cast callback to CommentPoster.Callback, so any other
    // ResponseCallback fails with ClassCastException.
    CommentPostCallback responseCallback3 = new CommentPostCallback(commentRequester, (CommentPoster.Callback)this.callback, requestContext);
    // The request and a CommentPostCallback bound to the same requester and context are handed to
    // the requester's callback.
    commentRequester.callback.onLoaded(request, responseCallback3);
  }
  
  @Override
  public void onError(Exception exception) {
    ((CommentPoster.Callback)this.callback).onError();
  }
}
