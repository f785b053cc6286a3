package unnamed;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Startup milestones by name: when each was first reached (elapsed time and wall clock).
 * getLong gives the milliseconds from this object's creation to the milestone, -1 if not reached.
 */
public final class StartupMarks {
    public final Object lock = new Object();
    public KeyValueStore.KeyValueStoreListener listener;
    private final long start = SystemClock.elapsedRealtime();
    private final HashMap<String, long[]> marks = new HashMap<>();

    public void setValue(String key) {
        synchronized (lock) {
            if (!marks.containsKey(key)) {
                marks.put(key, new long[] {SystemClock.elapsedRealtime(), System.currentTimeMillis()});
            }
        }
    }

    public boolean contains(String key) {
        synchronized (lock) {
            return marks.containsKey(key);
        }
    }

    public long getLong(String key) {
        synchronized (lock) {
            long[] mark = marks.get(key);
            return mark == null ? -1 : mark[0] - start;
        }
    }

    public long getTimestamp(String key) {
        synchronized (lock) {
            long[] mark = marks.get(key);
            return mark == null ? -1 : mark[1];
        }
    }
}
