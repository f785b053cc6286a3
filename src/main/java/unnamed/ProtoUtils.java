/*
 * Helper routines for protobuf-style message code. They cover null checks, hash codes for
 * booleans, longs and byte arrays, UTF-8 decoding, and merging one message into the builder of
 * another of the same type. The static block runs once, when the class loads, and creates the
 * shared empty byte array.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtoUtils {

    /**
     * A byte array with zero elements.
     */
    public static final byte[] EMPTY_BYTE_ARRAY;

    public static final Charset UTF8 = Charset.forName("UTF-8");

    static {
        Charset.forName("ISO-8859-1");
        EMPTY_BYTE_ARRAY = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTE_ARRAY);
        // Validates the size of a reader over the empty array
        int length = EMPTY_BYTE_ARRAY.length;
        if (length < 0) {
            throw new IllegalArgumentException(new InvalidMessageException(
                    "CodedInputStream encountered an embedded string or message which claimed to have negative size."));
        }
        if (0 - 0 + length > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(InvalidMessageException.truncated());
        }
    }

    /**
     * Returns its argument so the check can be used inline; a null argument throws with the given
     * message.
     */
    public static <T> T checkNotNullWithMessage(T obj, String message) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(message);
    }

    public static int hashBoolean(boolean value) {
        // These are the same values Boolean.hashCode uses.
        return value ? 1231 : 1237;
    }

    /**
     * The hash is seeded with the array length, and a result of 0 becomes 1. For example, an empty
     * array gives 0 and so returns 1, and {1} gives 0*31+1 = 1.
     */
    public static int hashBytes(byte[] bytes) {
        int length = bytes.length;
        int partialHash = partialHash(length, bytes, 0, length);
        if (partialHash == 0) {
            return 1;
        }
        return partialHash;
    }

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low 32 bits, the same as Long.hashCode. For example,
        // 1L<<32 hashes to 1.
        return (int) (value ^ (value >>> 32));
    }

    /**
     * Bytes are signed, so 0xFF adds -1. Products wrap on int overflow. The range covers offset up
     * to offset+length-1.
     */
    public static int partialHash(int hash, byte[] bytes, int offset, int length) {
        int result = hash;
        for (int index = offset; index < offset + length; index++) {
            result = (result * 31) + bytes[index];
        }
        return result;
    }

    public static <T> T checkNotNull(T obj) {
        if (obj != null) {
            return obj;
        }
        // Throwing null raises a NullPointerException with no message.
        throw null;
    }

    /**
     * Merges source into the target's builder. The source must have the same class as the
     * builder's default instance, or the call throws IllegalArgumentException. The partial build
     * skips the check for required fields.
     */
    public static Object mergeFrom2(Object target, Object source) {
        MessageBuilder builder = ((StreamCodec) target).getReader();
        StreamCodec other = (StreamCodec) source;
        BaseMessageBuilder baseBuilder = (BaseMessageBuilder) builder;
        if (baseBuilder != null) {
            GeneratedMessageBase.GeneratedBuilder generatedBuilder = (GeneratedMessageBase.GeneratedBuilder) baseBuilder;
            if (generatedBuilder.defaultInstance.getClass().isInstance(other)) {
                BaseMessage message = (BaseMessage) other;
                generatedBuilder.mergeFrom((GeneratedMessageBase) message);
                return generatedBuilder.buildPartial();
            }
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        throw null;
    }

    public static String toStringUtf8(byte[] bytes) {
        // Bytes that are not valid UTF-8 become the replacement character instead of raising an
        // error.
        return new String(bytes, UTF8);
    }
}
