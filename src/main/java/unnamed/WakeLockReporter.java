/*
 * Builds a WakeLockEvent and hands it to a logging service through startService. It reports only
 * when the static enabled flag is true, the wake lock name is non-empty, and the event type is 7,
 * 8, 10 or 11. Battery level is cached in PowerStatus fields under a lock on that class, so
 * concurrent callers share one reading.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.LoggingProperties;
import android.text.TextUtils;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.List;

public class WakeLockReporter {
    public static Boolean enabled;

    public static void reportWakeLockEvent(Context context, String wakeLock, int eventType, String secondaryWakeLocks, String callingPackageName, String traceId, int uid, List<String> packageNames, long timeout) {
        long wakeLockTimeout;
        float batteryLevel;
        // A null flag is set to false on the first call, and nothing is reported unless the flag
        // is true.
        if (enabled == null) {
            enabled = Boolean.valueOf(false);
        }
        if (enabled.booleanValue()) {
            StringBuilder stringBuilder;
            // A null or empty wake lock name ends the call without reporting.
            if (TextUtils.isEmpty(wakeLock)) {
                String valueOf = String.valueOf(wakeLock);
                if (valueOf.length() != 0) {
                    stringBuilder = new StringBuilder("missing wakeLock key. ").append(valueOf);
                } else {
                    new String("missing wakeLock key. ");
                }
                LoggingProperties.DisableLogging();
                return;
            }
            if (7 == eventType || 8 == eventType || 10 == eventType || 11 == eventType) {
                wakeLockTimeout = System.currentTimeMillis();
                // A package list that holds only the Google Play services package is dropped, as
                // is a calling package equal to it, so both reach the event as null.
                if (packageNames != null && packageNames.size() == 1 && "com.google.android.gms".equals(packageNames.get(0))) {
                    packageNames = null;
                }
                String packageName = context.getPackageName();
                if ("com.google.android.gms".equals(packageName)) {
                    packageName = null;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int powerState = PowerStatus.getPowerState(context);
                synchronized (PowerStatus.class) {
                    // A cached level read less than 60000 ms ago is reused unless it is NaN;
                    // otherwise the battery intent is read again.
                    if (SystemClock.elapsedRealtime() - PowerStatus.lastCheckTime < 60000 && !Float.isNaN(PowerStatus.cachedBatteryLevel)) {
                        batteryLevel = PowerStatus.cachedBatteryLevel;
                    } else {
                        Intent registerReceiver = context.getApplicationContext().registerReceiver(null, PowerStatus.batteryFilter);
                        if (registerReceiver != null) {
                            // The level is level divided by scale, so 45 and 100 give 0.45, and
                            // two missing extras give -1 divided by -1, which is 1.0. When no
                            // intent comes back, the old value stays but the check time still
                            // moves forward.
                            PowerStatus.cachedBatteryLevel = ((float) registerReceiver.getIntExtra("level", -1)) / (((float) registerReceiver.getIntExtra("scale", -1)) * 1.0f);
                        }
                        PowerStatus.lastCheckTime = SystemClock.elapsedRealtime();
                        batteryLevel = PowerStatus.cachedBatteryLevel;
                    }
                }
                // The event carries both the wall-clock time and the elapsed realtime taken above.
                WakeLockEvent wakeLockEvent = new WakeLockEvent(2, wakeLockTimeout, eventType, secondaryWakeLocks, uid, packageNames, wakeLock, elapsedRealtime, powerState, callingPackageName, packageName, batteryLevel, timeout, traceId, false);
                try {
                    context.startService(new Intent().setComponent(WakeLogService.COMPONENT).putExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT", wakeLockEvent));
                } catch (Exception e) {
                    LoggingProperties.DisableLogging();
                }
            }
        }
    }
}
