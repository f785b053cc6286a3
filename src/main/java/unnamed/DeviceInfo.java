package unnamed;

import android.content.Context;

/**
 * The device facts that AppContext creates once, on the main thread, from the application context.
 * (The network state snapshot is a different type, ConnectivityMonitor.DeviceInfo.)
 */
public class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }
}
