package unnamed;

import android.os.SystemClock;

public class ActionGate {
    public long lastTickMillis;

    /**
     * True if markNow ran at most 1000 ms ago in uptime, which pauses during deep sleep.
     */
    public boolean isRecent() {
        return SystemClock.uptimeMillis() - lastTickMillis <= 1000;
    }

    public void markNow() {
        lastTickMillis = SystemClock.uptimeMillis();
    }
}
