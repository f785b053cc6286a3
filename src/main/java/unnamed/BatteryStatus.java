/*
 * Builds an immutable snapshot of battery charge and charging state from the sticky battery
 * broadcast, then sorts that snapshot into one of three categories. read is the only method that
 * queries the system, and getBatteryCategory uses only the stored fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryStatus {
    public final Float batteryLevel;
    public final boolean charging;

    public BatteryStatus(Float batteryLevel, boolean charging) {
        this.charging = charging;
        this.batteryLevel = batteryLevel;
    }

    public static BatteryStatus read(Context context) {
        boolean charging;
        Float level;
        // Registering a null receiver for a sticky broadcast returns the last such intent without
        // subscribing to it; the result is null when no battery intent has been sent yet.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        level = null;
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra("status", -1);
            // In BatteryManager, status 2 means charging and 5 means full; -1 means the extra is
            // absent, so the device counts as not charging.
            charging = status != -1 && (status == 2 || status == 5);
            int rawLevel = batteryIntent.getIntExtra("level", -1);
            int scale = batteryIntent.getIntExtra("scale", -1);
            // The level is stored as a fraction of scale, for example 45 of 100 gives 0.45. If
            // either extra is missing, the level stays null.
            if (!(rawLevel == -1 || scale == -1)) {
                level = Float.valueOf(((float) rawLevel) / ((float) scale));
            }
        } else {
            charging = false;
        }
        return new BatteryStatus(level, charging);
    }

    // 1: not charging or level unknown, 2: charging below 99%, 3: charging and (almost) full.
    public int getBatteryCategory() {
        if (this.charging) {
            Float level = this.batteryLevel;
            if (level != null) {
                // The cut-off is at 0.99: a reading of 0.985 gives 2, while 0.99 or more gives 3.
                return ((double) level.floatValue()) < 0.99d ? 2 : 3;
            }
        }
        return 1;
    }
}
