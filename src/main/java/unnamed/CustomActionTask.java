/*
 * Runnable that handles one custom action for a client. It looks up the client's connection by its
 * binder and, if one is found, hands the registry a result proxy built from the action and
 * receiver. After dispatch the proxy must be detached, which the handler does by calling detach(),
 * sendResult() or sendError().
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.os.ResultReceiver;

/**
 * Dispatches a custom action sent by a registered client.
 */
public class CustomActionTask implements Runnable {
    public final BinderRegistry.BinderNode node;
    public final BinderRegistry.ClientCallback callback;
    public final String action;
    public final Bundle extras;
    public final ResultReceiver receiver;

    public CustomActionTask(BinderRegistry.BinderNode node, BinderRegistry.ClientCallback callback,
                            String action, Bundle extras, ResultReceiver receiver) {
        this.node = node;
        this.callback = callback;
        this.action = action;
        this.extras = extras;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // callback must be a BinderRegistry.BinderHolder, otherwise this cast throws
        // ClassCastException.
        IBinder binder = ((BinderRegistry.BinderHolder) callback).getBinder();
        // Only clients that are still registered may send custom actions.
        BinderRegistry.ConnectionRecord connection = node.registry.connections.get(binder);
        if (connection == null) {
            StringUtils.newStringBuilder("sendCustomAction for callback that isn't registered action=")
                    .append(action)
                    .append(", extras=").append(extras)
                    .toString();
            return;
        }
        BinderRegistry.ResultCallback<Bundle> proxy = new ResultCallbackProxy(node.registry, action, receiver);
        node.registry.dispatchCustomAction(proxy);
        // Returning with the proxy still attached breaks the handler contract and ends in an
        // IllegalStateException that names the action and extras.
        if (!proxy.isDetached()) {
            throw new IllegalStateException("onCustomAction must call detach() or"
                    + " sendResult() or sendError() before returning for action=" + action
                    + " extras=" + extras);
        }
    }
}
