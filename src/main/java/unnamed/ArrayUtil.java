package unnamed;

import android.os.Build;
import android.os.Looper;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Shared helpers of the media code: empty arrays, clamping, binary searches over sorted times,
 * CRC-32 of MPEG sections and device facts.
 */
public final class ArrayUtil {
    public static final byte[] EMPTY = new byte[0];
    public static final byte[] EMPTY_BYTES = EMPTY;
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final String MANUFACTURER = Build.MANUFACTURER;
    public static final String MODEL = Build.MODEL;
    public static final String VERSION_INFO = Build.DEVICE + ", " + MODEL + ", " + MANUFACTURER + ", " + SDK_INT;

    /** The MPEG-2 CRC-32 table (polynomial 0x04C11DB7, most significant bit first). */
    private static final int[] CRC32_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int r = i << 24;
            for (int k = 0; k < 8; k++) {
                r = (r & 0x80000000) != 0 ? (r << 1) ^ 0x04C11DB7 : r << 1;
            }
            CRC32_TABLE[i] = r;
        }
    }

    private ArrayUtil() {}

    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int constrain(int value, int min, int max) {
        return constrainValue(value, min, max);
    }

    public static int clamp(int value, int min, int max) {
        return constrainValue(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return constrainValue(value, min, max);
    }

    /** Division rounded up, for positive numbers. */
    public static int ceilDiv(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /**
     * Index of the last element at or below value (with inclusive) or below it; among equal
     * elements the first one is taken when inclusive. Gives -1, or 0 with stayInBounds, when
     * there is none.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {}
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /**
     * Index of the first element at or above value (with inclusive) or above it; among equal
     * elements the last one is taken when inclusive. Gives array.length, or the last index with
     * stayInBounds, when there is none.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = ~index;
        } else {
            while (++index < array.length && array[index] == value) {}
            if (inclusive) {
                index--;
            }
        }
        return stayInBounds ? Math.min(array.length - 1, index) : index;
    }

    /** Continues an MPEG-2 CRC-32 over bytes [start, end); 0 over a section with its CRC means valid. */
    public static int crc32(byte[] bytes, int start, int end, int initialValue) {
        int crc = initialValue;
        for (int i = start; i < end; i++) {
            crc = (crc << 8) ^ CRC32_TABLE[((crc >>> 24) ^ (bytes[i] & 0xFF)) & 0xFF];
        }
        return crc;
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static <T> T castNonNull(T value) {
        return value;
    }

    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }

    public static Looper getCurrentOrMainLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
