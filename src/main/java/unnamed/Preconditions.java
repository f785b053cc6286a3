/*
 * Static helpers: null and argument checks that throw on failure, hash functions for byte arrays,
 * longs and booleans, a merge of two generated messages of the same type, and UTF-8 decoding. The
 * static block creates the shared empty byte array used as EMPTY_BYTES.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class Preconditions {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        // Same length checks as reading a message from the empty array; they never fail here.
        int length = EMPTY_BYTES.length;
        if (length < 0) {
            throw new IllegalArgumentException(InvalidMessageException.negativeSize());
        }
        if (length > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(InvalidMessageException.limitExceeded());
        }
    }

    /**
     * Folds each signed byte into h as h*31 + b, wrapping on overflow. With h = 2 and bytes {1,
     * -1}, the steps give 63 and then 1952.
     */
    public static int hashBytes(int h, byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            h = h * 31 + bytes[i];
        }
        return h;
    }

    /**
     * Seeds the hash with the array length and maps a result of 0 to 1. An empty array therefore
     * hashes to 1.
     */
    public static int hashArray(byte[] bytes) {
        int h = hashBytes(bytes.length, bytes, 0, bytes.length);
        return h == 0 ? 1 : h;
    }

    /**
     * Same fold as Long.hashCode.
     */
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static int hashBoolean(boolean value) {
        // Same values as Boolean.hashCode.
        return value ? 1231 : 1237;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
          // throw null raises a NullPointerException with no message.
          throw null;
        }
        return reference;
      }

    /**
     * Both arguments must be GeneratedMessage instances, or the casts throw ClassCastException.
     * other is merged into a builder made from lite only when it belongs to the class of that
     * builder's default instance; the built result is returned.
     */
    public static Object mergeMessages(Object lite, Object otherLite) {
        GeneratedMessage pbLite = (GeneratedMessage) lite;
        GeneratedMessage.Builder builder = pbLite.toBuilder();
        GeneratedMessage other = (GeneratedMessage) otherLite;
        if (builder == null) {
            throw null;
        }
        if (!builder.defaultInstance.getClass().isInstance(other)) {
            throw new IllegalArgumentException(
                "mergeFrom(MessageLite) can only merge messages of the same type.");
          }
        builder.mergeFrom(other);

      return builder.build();
    }
    
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
          throw new NullPointerException(errorMessage);
        }
        return reference;
      }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static String toStringUtf8(byte[] data) {
        // Decodes the bytes as UTF-8; malformed sequences become replacement characters rather
        // than throwing.
        return new String(data, UTF_8);
    }
}
