/*
 * Requests one page of comment message details once user info is available. onSuccess reads the
 * repository's session, builds a requester for it, and composes a v1/comment/msg_detail URI with
 * num set to count, plus start_id when one was given. The request and a MessageListParser bound to
 * the same callback then go to requester.callback.onLoaded. A missing session or a call to onError
 * both end in the callback's onFailure.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class CommentDetailRequest implements AccountSession.UserInfoCallback {
    public final CommentService repository;
    public final ChatCallback callback;
    public final String startId;
    public final int count;

    public CommentDetailRequest(CommentService repository, ChatCallback callback, String s, int count) {
        this.repository = repository;
        this.callback = callback;
        this.startId = s;
        this.count = count;
    }

    @Override
    public void onSuccess(RequestContext userInfo) {
        ConfigItem session = repository.userSession;

        if (session == null) {
            // No session: just call the finish callback
            ((CommentsFragment.CommentsLoadCallback) callback).onFailure();
            return;
        }

        CommentRequester requester = repository.sessionProvider.create(session);
        Uri.Builder builder = requester.buildUri("v1/comment/msg_detail", null, userInfo).appendQueryParameter("num", String.valueOf(this.count));
        // TextUtils.isEmpty is true for both null and "", so either one leaves start_id off the
        // query.
        if (!TextUtils.isEmpty(this.startId)) {
            builder.appendQueryParameter("start_id", this.startId);
        }

        String uri = builder.build().toString();
        CommentRequester.DeleteRequest request = new CommentRequester.DeleteRequest(userInfo, uri);
        MessageListParser parser = new MessageListParser(requester, callback);
        requester.callback.onLoaded(request, parser);
    }

    @Override
    public void onError(Exception exception) {
        ((CommentsFragment.CommentsLoadCallback) this.callback).onFailure();
    }
}
