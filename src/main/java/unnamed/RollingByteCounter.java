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
    public void addBytes(long n) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long[] jArr = this.timestamps;
        // Shifting right by one drops the oldest slot at index 4. A gap of several seconds still
        // shifts only once, so empty seconds get no slot.
        if (elapsedRealtime - jArr[0] >= 1000) {
            System.arraycopy(jArr, 0, jArr, 1, 4);
            long[] jArr2 = this.byteCounts;
            System.arraycopy(jArr2, 0, jArr2, 1, 4);
            this.byteCounts[0] = 0;
            this.timestamps[0] = elapsedRealtime;
        }
        long[] jArr3 = this.byteCounts;
        jArr3[0] = jArr3[0] + n;
    }
}
