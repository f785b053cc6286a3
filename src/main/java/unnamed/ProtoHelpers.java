/*
 * Static helpers for message code: hash steps for longs, booleans and byte ranges, null checks,
 * UTF-8 decoding, and merging one message into a builder of another of the same type.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtoHelpers {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES = new byte[0];

    // checks the empty buffer as a zero-length input
    static {
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTES);
        int length = EMPTY_BYTES.length;
        try {
            if (length < 0) {
                throw InvalidMessageException.negativeSize();
            }
            if (length > Integer.MAX_VALUE) {
                throw InvalidMessageException.limitExceeded();
            }
        } catch (InvalidMessageException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static int hashLong(long n) {
        // Folds the high 32 bits into the low ones, as Long.hashCode does; 0x100000001 hashes to
        // 0.
        return (int) (n ^ (n >>> 32));
    }

    public static int hashBoolean(boolean b) {
        // Uses the same constants as Boolean.hashCode, so the results match the boxed form.
        return b ? 1231 : 1237;
    }

    public static int hashBytes(int seed, byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; ++i) {
            // Multiplies by 31 and adds each signed byte from offset for length entries, with int
            // wraparound; seed 1 over {2, -1} gives 33*31-1 = 1022.
            seed = (seed * 31) + bytes[i];
        }
        return seed;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // throw null raises a NullPointerException with no message.
            throw null;
        }
        return reference;
    }

    @SuppressWarnings("unchecked")
    public static Object mergeMessages(Object base, Object other) {
        MessageBuilder builder = ((MessageLite) base).toBuilder();
        MessageLite message = (MessageLite) other;
        GeneratedMessage.Builder generatedBuilder = (GeneratedMessage.Builder) builder;
        // A message that is not an instance of the builder's default-instance class is rejected
        // before anything is merged.
        if (!generatedBuilder.defaultInstance.getClass().isInstance(message)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        generatedBuilder.mergeFrom((GeneratedMessage) message);
        return generatedBuilder.build();
    }

    public static <T> T checkNotNullWithMessage(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static String toStringUtf8(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    public static int nonZeroHash(byte[] bytes) {
        // Seeds the hash with the array length and maps a result of 0 to 1, so zero never comes
        // back; an empty array hashes to 1.
        int h = bytes.length;
        int k = 0;
        for (int i = k; i < k + bytes.length; i++) {
            h = h * 31 + bytes[i];
        }
        if (h == 0) {
            h = 1;
        }
        return h;
    }
}
