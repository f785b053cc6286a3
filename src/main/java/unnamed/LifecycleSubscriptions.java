/*
 * Completes each subscriber once connectivity is available. subscribe completes an emitter
 * immediately when connectivity is available, or queues it otherwise. onConnectivityChanged
 * completes every queued emitter only when the state turns from unavailable to available. A queued
 * emitter leaves the list through the cancel action it registers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LifecycleSubscriptions implements CompletableOnSubscribe, ConnectivityMonitor.Listener {
    public final List<CompletableEmitter> listeners = new ArrayList();
    public boolean available;

    public LifecycleSubscriptions(ConnectivityMonitor.DeviceInfo info) {
        super();
        this.available = info.isAvailable();
    }

    @Override
    public void onConnectivityChanged(ConnectivityMonitor.DeviceInfo newInfo) {
        boolean wasAvailable = this.available;
        this.available = newInfo.isAvailable();
        // Only the change from unavailable to available notifies; staying available or losing
        // connectivity does nothing.
        if (!wasAvailable && this.available) {
            // The loop works on a copy because completing an emitter can run its cancel action,
            // which removes it from listeners during the loop.
            Iterator iterator = (new ArrayList(this.listeners)).iterator();

            while (iterator.hasNext()) {
                CompletableEmitter listener = (CompletableEmitter)iterator.next();
                listener.onComplete();
            }
        }

    }

    @Override
    public void subscribe(CompletableEmitter listener) throws Exception {
        if (this.available) {
            listener.onComplete();
        } else {
            // The cancel action removes this listener again when its subscriber goes away.
            listener.setCancellable(() -> this.listeners.remove(listener));
            this.listeners.add(listener);
        }

    }
}
