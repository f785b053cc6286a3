package unnamed;

import android.content.Context;
import android.os.PowerManager;

import androidx.work.Logger;

import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps track of {@link android.os.PowerManager.WakeLock}s created by the app, associating them with
 * their tags in order to help diagnose when they don't get released properly.
 */
public class WakeLockTracker {

    /**
     * Log tag is built once from the shared prefix, so every wakelock message shares it.
     */
    public static final String TAG = Logger.tagWithPrefix("WakeLocks");
    /**
     * Weak keys let a wakelock nothing else references drop out of the map on its own; all access
     * synchronizes on the map itself.
     */
    public static final WeakHashMap<PowerManager.WakeLock, String> wakeLockTags = new WeakHashMap<>();

    /**
     * Logs every tracked wakelock that is still held.
     */
    public static void logHeldWakeLocks() {
        final HashMap<PowerManager.WakeLock, String> wakeLocks = new HashMap<>();
        // Copy under the lock so the wakelocks can be checked without holding it.
        synchronized (wakeLockTags) {
            wakeLocks.putAll(wakeLockTags);
        }
        final Set<PowerManager.WakeLock> keys = wakeLocks.keySet();
        for (final PowerManager.WakeLock wakeLock : keys) {
            // Only wakelocks still held are logged; released ones are skipped silently.
            if (wakeLock != null && wakeLock.isHeld()) {
                final String message = String.format("WakeLock held for %s", wakeLocks.get(wakeLock));
                Logger.get().warning(TAG, message);
            }
        }
    }

    /**
     * Creates a new tracked {@link android.os.PowerManager.WakeLock}.
     */
    public static PowerManager.WakeLock newTrackedWakeLock(final Context context, final String tag) {
        final PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // Every system-visible tag carries the "WorkManager: " prefix, e.g. tag "Foo" becomes
        // "WorkManager: Foo".
        final String wakeLockTag = StringUtils.concatStrings("WorkManager: ", tag);
        // Partial wakelock: keeps the CPU running while the screen may turn off.
        final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
        synchronized (wakeLockTags) {
            wakeLockTags.put(wakeLock, wakeLockTag);
        }
        return wakeLock;
    }
}
