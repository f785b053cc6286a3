/*
 * Starts a service with an Intent while holding a shared partial wake lock. The lock is created on
 * the first call, is reference-counted and is enabled. All calls synchronize on one monitor, so
 * every caller uses the same single lock instance.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.concurrent.TimeUnit;

/**
 * Handles the holding of a wake lock.
 */
public final class WakefulServiceHelper {

    public final static Object lock = new Object();

    /** ms */
    public static final long wakeLockTimeoutMs = TimeUnit.MINUTES.toMillis(1);

    static public WakeLockWrapper wakeLock = null;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (lock) {
            if (wakeLock == null) {
                wakeLock = new WakeLockWrapper(context, PowerManager.PARTIAL_WAKE_LOCK, "wake:com.google.firebase.iid.WakeLockHolder");
                wakeLock.powerWakeLock.setReferenceCounted(true);
                wakeLock.enabled = true;
            }

            // The flag is read before it is set. An intent that already carries it does not
            // acquire the lock a second time.
            boolean isWakefulIntent = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
            intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);

            ComponentName componentName = context.startService(intent);

            // When no service matches, startService returns null and no lock is acquired, but the
            // intent still keeps the flag set above.
            if (componentName != null) {
                if (!isWakefulIntent) {
                    // The hold is bounded by wakeLockTimeoutMs, which is one minute.
                    wakeLock.acquire(wakeLockTimeoutMs);
                }

                return componentName;
            }

            return null;
        }
    }
}
