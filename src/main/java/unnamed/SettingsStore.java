/*
 * Tracks connectivity, activity and listener sets, and receives connectivity monitor callbacks.
 * onConnectivityChanged refreshes connected from the device info. Only when that value flips does
 * it call every connectivity listener with the new value.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SettingsStore implements ConnectivityMonitor.Listener {
    /**
     * Interface to listen for connectivity changes
     */
    public interface ConnectivityListener {
        void onChanged(boolean connected);
    }

    public interface StateListener {
        void onStateChanged(boolean state);
    }

    public interface FocusListener {
        void onFocusChanged(boolean focused);
    }

    public interface ForegroundListener {
        void onForegroundChanged(boolean foregrounded);
    }

    public boolean available = true;
    public HashSet<ConnectivityListener> connectivityListeners = new HashSet<>();
    public Set<StateListener> stateListeners = StringUtils.newWeakHashSet();
    public final ConnectivityMonitor connectivity = AppContext.getConnectivityMonitor();
    public boolean connected;
    public boolean active;
    /** Whether this store is registered as a listener on connectivity. */
    public boolean registered;
    /** Timers that want ticks; those registered while active are also in activeListeners. */
    public final Set<BackoffTimer> listeners = new HashSet<>();
    public final Set<BackoffTimer> activeListeners = new HashSet<>();

    /**
     * Only sets connected and notifies no one; onConnectivityChanged does the notifying.
     */
    public final void update(ConnectivityMonitor.DeviceInfo deviceInfo) {
        connected = deviceInfo.isConnected();
    }

    @Override
    public void onConnectivityChanged(ConnectivityMonitor.DeviceInfo deviceInfo) {
        // Kept so the change can still be detected after update overwrites connected.
        boolean wasConnected = connected;

        update(deviceInfo);

        if (connected != wasConnected) {
            // Listeners are called on a copy of the set, so a listener may add or remove listeners
            // during its callback without breaking the iteration.
            Iterator it = new HashSet(connectivityListeners).iterator();
            // !wasConnected equals the new connected value, since this runs only when the value
            // changed. Example: a drop from connected to disconnected passes false.
            while (it.hasNext()) {
                ((ConnectivityListener) it.next()).onChanged(!wasConnected);
            }
        }
    }
}
