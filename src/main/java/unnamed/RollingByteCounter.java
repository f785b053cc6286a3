package unnamed;

import android.os.SystemClock;

/**
 * Keeps the five most recent one-second slots; index 0 is the newest.
 */
public class RollingByteCounter {
    public final long[] byteCounts;
    public final long[] timestamps;

    public RollingByteCounter() {
        this.timestamps = new long[5];
        this.byteCounts = new long[5];
    }

    // Counts bytes per one-second slot; a new slot is started when the newest one is a second old.
    public void addBytes(long byteCount) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Shifting right by one drops the oldest slot at index 4. A gap of several seconds still
        // shifts only once, so empty seconds get no slot.
        if (elapsedRealtime - this.timestamps[0] >= 1000) {
            System.arraycopy(this.timestamps, 0, this.timestamps, 1, 4);
            System.arraycopy(this.byteCounts, 0, this.byteCounts, 1, 4);
            this.byteCounts[0] = 0;
            this.timestamps[0] = elapsedRealtime;
        }
        this.byteCounts[0] = this.byteCounts[0] + byteCount;
    }
}
