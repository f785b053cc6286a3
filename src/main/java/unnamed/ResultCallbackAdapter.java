package unnamed;

import org.json.JSONObject;

public class ResultCallbackAdapter extends ResponseCallback {
    public final ResultCallback2 listener;
    public final CommentData request;

    public ResultCallbackAdapter(CommentRequester requester, ResultCallback2 listener, CommentData request) {
        super();
        this.listener = listener;
        this.request = request;
    }

    /**
     * Any finished callback reports failure to the listener, whatever the success flag; only
     * onSuccess reports true.
     */
    @Override
    public void onFinished(boolean success, String reason) {
        this.listener.onResult(false, this.request);
    }

    @Override
    public void onSuccess(HttpResponse response, JSONObject data) {
        this.listener.onResult(true, this.request);
    }
}
