/*
 * Builds an identifier string from the current time, a counter, the process id and a hash of the
 * installation id. The result goes into the static uniqueId, which toString returns, so each new
 * instance overwrites the value seen by every other instance.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class DeviceIdGenerator {

    public final static AtomicLong counter = new AtomicLong(0);
    public static String uniqueId;

    public DeviceIdGenerator(final AppInfo installation) {
        final byte[] result = new byte[10];

        final long timeMs = new Date().getTime();
        final long timeSecs = timeMs / 1000;
        final long mssd = timeMs % 1000;
        // Seconds are cut to an int and written big-endian into bytes 0-3; bytes 4-5 hold the
        // milliseconds, 6-7 the counter and 8-9 the pid.
        final ByteBuffer sec = ByteBuffer.allocate(4).putInt((int) timeSecs);
        sec.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) sec).position(0); //Must reset buffer position!
        final byte[] secb = sec.array();

        System.arraycopy(secb, 0, result, 0, 4);
        System.arraycopy(toShortBytes(mssd), 0, result, 4, 2);
        // The counter goes up on every construction, so two ids made in the same millisecond still
        // differ in bytes 6-7.
        System.arraycopy(toShortBytes(counter.incrementAndGet()), 0, result, 6, 2);
        System.arraycopy(toShortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue()), 0, result, 8, 2);

        final String suu = CommonUtils.hash(installation.getInstallationId());

        final String mid = CommonUtils.toHexString(result);
        // The hex form of the 10 bytes is split at 12, 16 and 20, followed by the first 12
        // characters of the installation hash, and the whole string is uppercased.
        uniqueId = String.format(Locale.US, "%s-%s-%s-%s", mid.substring(0, 12), mid.substring(12, 16), mid.subSequence(16, 20), suu.substring(0, 12)).toUpperCase(Locale.US);
    }

    public static byte[] toShortBytes(final long v) {
        // The short cast keeps only the low 16 bits; for example, 70000 becomes 4464.
        final ByteBuffer a = ByteBuffer.allocate(2).putShort((short) v);
        a.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) a).position(0); //Must reset buffer position!
        return a.array();
    }

    @Override
    public String toString() {
        return uniqueId;
    }
}
