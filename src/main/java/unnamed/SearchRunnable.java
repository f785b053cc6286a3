/*
 * Runs a media browser search for one client. It looks up the client's connection by binder and
 * returns quietly if the client is no longer connected. Otherwise it calls onSearch with a
 * SearchResultCallback bound to the query and the result receiver.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.os.ResultReceiver;

import java.util.List;

/** Executes the search operation on a service. */
public class SearchRunnable implements Runnable {
    public final BinderNode owner;
    public final ClientCallback callback;
    public final String query;
    public final Bundle extras;
    public final ResultReceiver receiver;

    public SearchRunnable(BinderNode owner, ClientCallback callback, String query,
            Bundle extras, ResultReceiver receiver) {
        this.owner = owner;
        this.callback = callback;
        this.query = query;
        this.extras = extras;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Connections are keyed by the client's binder, so the callback must be a BinderHolder, or
        // this cast throws.
        IBinder b = ((BinderHolder) callback).getBinder();
        ConnectionRecord connection = owner.registry.connections.get(b);
        if (connection == null) {
            return;
        }
        ServiceCallbacks<List<MediaBrowserCompat.MediaItem>> callbackInfo =
                new SearchResultCallback(owner.registry, query, receiver);
        owner.registry.onSearch(callbackInfo);
        // onSearch must either send a result or detach to answer later before it returns; a
        // callback left in neither state raises IllegalStateException with the query in the
        // message.
        if (!callbackInfo.isDone()) {
            throw new IllegalStateException(StringUtils.concatStrings(
                    "onSearch must call detach() or sendResult()" +
                            " before returning for query=", query));
        }
    }
}
