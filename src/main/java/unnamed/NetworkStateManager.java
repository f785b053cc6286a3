package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Tracks the device's idle (doze) mode, in which apps get no network; while it is on, network
 * monitors report no connection. Listeners hear each change.
 */
public class NetworkStateManager extends BroadcastReceiver {
    public interface Listener {
        void onStateChanged(boolean enabled);
    }

    public final ListenerList<Listener> listeners = new ListenerList<>();
    public final Context context;
    /** Registered for DEVICE_IDLE_MODE_CHANGED by the app at start (Checks). */
    public final BroadcastReceiver receiver = this;

    public NetworkStateManager(Context context) {
        this.context = context;
    }

    /** Tells the listeners the current idle mode, before the first change arrives. */
    public void start() {
        onReceive(context, null);
    }

    public boolean isEnabled() {
        return ((PowerManager) AppContext.context.getSystemService(Context.POWER_SERVICE)).isDeviceIdleMode();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean enabled = isEnabled();
        for (Listener listener : listeners) {
            listener.onStateChanged(enabled);
        }
    }
}
