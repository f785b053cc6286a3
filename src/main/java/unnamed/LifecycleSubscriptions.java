package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LifecycleSubscriptions implements StreamSubscriptions.Registry, DeviceMonitor.ResponseCallback {
    public final List<StreamListener> listeners = new ArrayList();
    public boolean available;

    public LifecycleSubscriptions(DeviceMonitor.DeviceInfo info) {
        super();
        this.available = info.isReady();
    }

    @Override
    public void onInfoChanged(DeviceMonitor.DeviceInfo newInfo) {
        boolean wasAvailable = this.available;
        this.available = newInfo.isReady();
        // Listeners are notified only on a change from not ready to ready.
        if (!wasAvailable && this.available) {
            // Iterates over a copy, so a listener that removes itself in onComplete cannot break
            // the loop.
            Iterator iterator = (new ArrayList(this.listeners)).iterator();

            while (iterator.hasNext()) {
                StreamListener listener = (StreamListener)iterator.next();
                listener.onComplete();
            }
        }

    }

    public void subscribe(StreamListener listener) throws Exception {
        // When already available, the listener completes at once and is never registered.
        if (this.available) {
            listener.onComplete();
        } else {
            // The disposable passed to onData removes this listener again.
            listener.onData(CoroutineBuilders.disposableOf(new RemoveListenerTask(this, listener)));
            this.listeners.add(listener);
        }

    }
}
