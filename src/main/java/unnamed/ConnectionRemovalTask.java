/*
 * Removes a client's subscription from a BinderRegistry's connection table. It looks up the
 * connection record by the callback's binder, then either drops the whole topic or only the
 * entries whose binder matches, and finally notifies the registry whenever a record was found.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import java.util.Iterator;
import java.util.List;

public class ConnectionRemovalTask implements Runnable {
    public final BinderRegistry.BinderNode owner;
    public final BinderRegistry.ClientCallback callbacks;
    public final String topic;
    public final IBinder binder;

    public ConnectionRemovalTask(BinderRegistry.BinderNode node, BinderRegistry.ClientCallback callbacks,
                                 String topic, IBinder binder) {
        this.owner = node;
        this.callbacks = callbacks;
        this.topic = topic;
        this.binder = binder;
    }

    @Override
    public void run() {
        // The lookup key is the callback's own binder, not the binder field, and the cast requires
        // callbacks to also implement BinderHolder.
        IBinder binder = ((BinderRegistry.BinderHolder) callbacks).getBinder();
        BinderRegistry.ConnectionRecord connectionRecord =
                owner.registry.connections.get(binder);
        if (connectionRecord == null) {
            return;
        }
        BinderRegistry registry = owner.registry;
        try {
            // A null binder means the whole topic goes, with every subscriber under it.
            if (this.binder == null) {
                connectionRecord.subscriptions.remove(topic);
            } else {
                List<ValuePair<IBinder, Bundle>> list = connectionRecord.subscriptions.get(topic);
                if (list != null) {
                    Iterator<ValuePair<IBinder, Bundle>> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // Identity comparison, so only this exact binder object is removed, not
                        // one that is merely equal.
                        if (this.binder == iterator.next().first) {
                            iterator.remove();
                        }
                    }
                    // A list left empty is removed so the topic key does not linger.
                    if (list.size() == 0) {
                        connectionRecord.subscriptions.remove(topic);
                    }
                }
            }
        } finally {
            // Runs even if removal throws, but not when the early return found no connection
            // record.
            registry.onSubscriptionRemoved();
        }
    }
}
