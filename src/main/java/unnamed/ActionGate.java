package unnamed;

import android.os.SystemClock;

public class ActionGate {
    public long lastTickMillis;

    /**
     * True if lock ran at most 1000 ms ago in uptime, which pauses during deep sleep.
     */
    public boolean isLocked() {
        return SystemClock.uptimeMillis() - lastTickMillis <= 1000;
    }

    public void lock() {
        lastTickMillis = SystemClock.uptimeMillis();
    }
}
