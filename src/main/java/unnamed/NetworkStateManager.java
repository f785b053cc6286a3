package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

    public NetworkStateManager(Context context) {
        context.registerReceiver(this, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
    }

    public boolean isEnabled() {
        PowerManager powerManager = (PowerManager) AppContext.context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isDeviceIdleMode();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean enabled = isEnabled();
        for (Listener listener : listeners) {
            listener.onStateChanged(enabled);
        }
    }
}
