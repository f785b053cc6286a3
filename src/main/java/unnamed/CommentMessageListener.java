/*
 * Reacts to a user-info success by sending a request to the comment message endpoint, but only
 * while the service holds a user session. Errors are ignored.
 */
package unnamed;

import android.net.Uri;

public class CommentMessageListener implements AccountSession.UserInfoCallback {

    public final CommentService presenter;

    public CommentMessageListener(CommentService presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RequestContext context) {
        CommentService service = presenter;
        ConfigItem account = service.userSession;
        // Without a session nothing is sent, so the callback has no effect.
        if (account != null) {
            CommentRequester client = service.sessionProvider.create(account);
            MessageResultCallback callback = new MessageResultCallback(service);
            Uri.Builder builder = client.buildUri("v1/comment/message", null, context);
            CommentRequester.DeleteRequest request = new CommentRequester.DeleteRequest(context, builder.build().toString());
            // Sends the request through the client's callback. The response handler reports
            // results to a MessageResultCallback bound to the same service.
            client.callback.onLoaded(request, new CommentResponseHandler(client, callback));
        }
    }

    @Override
    public void onError(Exception exception) {
    }
}
