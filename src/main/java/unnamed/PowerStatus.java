/*
 * Reports charging and screen state as a small bit set read from the sticky battery broadcast and
 * the power manager.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

public final class PowerStatus {
    public static final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    public static float cachedBatteryLevel = Float.NaN;
    public static long lastCheckTime = 0;

    /**
     * Returns a bit set: 1 when the device is plugged in, 2 when the screen is interactive;
     * -1 when no context or power manager is available.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static int getPowerState(Context ctx) {
        if (ctx == null || ctx.getApplicationContext() == null) {
            return -1;
        }
        // Registering a null receiver just returns the current sticky battery intent, so nothing
        // has to be unregistered; a null intent counts as unplugged.
        Intent intent = ctx.getApplicationContext().registerReceiver(null, batteryFilter);
        boolean plugged = intent == null ? false : (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) & (BatteryManager.BATTERY_PLUGGED_AC | BatteryManager.BATTERY_PLUGGED_WIRELESS | BatteryManager.BATTERY_PLUGGED_USB)) != 0;
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return -1;
        }
        // Uses isInteractive when the API check passes, else the older isScreenOn. Plugged with
        // the screen off yields 1, and plugged with it on yields 3.
        boolean screenOn = Logger5.isAtLeastApi20() ? pm.isInteractive() : pm.isScreenOn();
        return (plugged ? 1 : 0) | (screenOn ? 2 : 0);
    }
}
