/*
 * Pairs a value with SystemClock.uptimeMillis taken at construction, a clock that does not advance
 * during deep sleep; the timestamp stays writable.
 */
package unnamed;

import android.os.SystemClock;

public class TimestampedValue<T> {
    public final T value;
    public long timestampMillis;

    public TimestampedValue(T value) {
        this.value = value;
        this.timestampMillis = SystemClock.uptimeMillis();
    }
}
