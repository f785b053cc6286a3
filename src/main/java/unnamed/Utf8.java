package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Static helpers for encoding character sequences to UTF-8 and validating UTF-8 bytes.
 */
public final class Utf8 {
    /**
     * Chosen once at class initialization and used by every method below.
     */
    public static final Utf8Encoder implementation =
            UnsafeUtil.hasUnsafeBufferAccess && UnsafeUtil.hasUnsafeArrayAccess
                    ? new UnsafeUtf8Processor()
                    : new SafeUtf8Processor();

    /** Returns the number of bytes in the UTF-8-encoded form of {@code sequence}. */
    public static int encodedLength(CharSequence sequence) {
        int sequenceLength = sequence.length();
        int utf8Length = sequenceLength;
        int i = 0;

        // skip the leading ASCII characters, one byte each
        for (; i < sequenceLength && sequence.charAt(i) < 0x80; i++) {
        }

        for (; i < sequenceLength; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                // 0x7f - c is negative exactly when c >= 0x80, so the shift adds 1. Example: c =
                // 0xE9 gives -106, adds 1, and c counts 2 bytes.
                utf8Length += (0x7f - c) >>> 31; // branch free!
            } else {
                // From the first char at or above 0x800 on, this loop takes over. Such chars add 2
                // to their base 1. A surrogate pair's two base bytes plus 2 make 4, and i++ skips
                // the low half.
                int extraLength = 0;
                for (; i < sequenceLength; i++) {
                    char ch = sequence.charAt(i);
                    if (ch < 0x800) {
                        extraLength += (0x7f - ch) >>> 31;
                    } else {
                        extraLength += 2;
                        if (Character.MIN_SURROGATE <= ch && ch <= Character.MAX_SURROGATE) {
                            // a surrogate must start a valid pair
                            if (Character.codePointAt(sequence, i)
                                    < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                                // An unpaired surrogate has no UTF-8 form, so encoding fails here.
                                throw new UnpairedSurrogateException(i, sequenceLength);
                            }
                            i++;
                        }
                    }
                }
                utf8Length += extraLength;
                break;
            }
        }

        if (utf8Length < sequenceLength) {
            // Necessary and sufficient condition for overflow because of maximum 3x expansion
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }

    /** Encode an input character sequence to the target array. Returns the index after the last written byte. */
    public static int encode(CharSequence in, byte[] out, int offset, int length) {
        return implementation.encodeToArray(in, out, offset, length);
    }

    /**
     * Encode an input character sequence to the buffer and advance its position.
     */
    public static void encodeBuffer(CharSequence in, ByteBuffer out) {
        if (out.hasArray()) {
            int start = out.arrayOffset() + out.position();
            int end = encode(in, out.array(), start, out.remaining());
            ((Buffer) out).position(end - out.arrayOffset());
        } else if (out.isDirect()) {
            implementation.encodeToBuffer(in, out);
        } else {
            Utf8Encoder.encodeUtf8(in, out);
        }
    }

    /**
     * Check if a byte sequence range is a valid UTF-8.
     */
    public static boolean isValidUtf8(final byte[] bytes, int index, int limit) {
        return implementation.encodeRangeToArray(0, bytes, index, limit) == 0;
    }

    /**
     * Given a starting byte and two follow-up bytes, returns the computed partial state, or -1 if
     * a byte is invalid.
     */
    public static int partialState3(int byte1, int byte2, int byte3) {
        // Bytes are signed: -12 is 0xF4, the highest valid lead byte, and -65 is 0xBF, the highest
        // continuation byte.
        if (byte1 > -12 || byte2 > -65 || byte3 > -65) {
            // one of the bytes is not valid UTF-8
            return -1;
        } else {
            // The bytes go at bit offsets 0, 8 and 16. They are sign-extended, so they are
            // combined with XOR.
            return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
        }
    }

    /**
     * Given a starting byte and one follow-up byte, returns the computed partial state, or -1 if
     * a byte is invalid.
     */
    public static int partialState2(int byte1, int byte2) {
        if (byte1 > -12 || byte2 > -65) {
            // one of the bytes is not valid UTF-8
            return -1;
        } else {
            return byte1 ^ (byte2 << 8);
        }
    }

    /**
     * Returns the partial state for a single starting byte, or -1 if it is invalid.
     */
    public static int partialState1(int byte1) {
        if (byte1 > -12) {
            // the byte is not valid UTF-8
            return -1;
        } else {
            return byte1;
        }
    }

    /**
     * Returns the partial state of the bytes from {@code index - 1} up to {@code limit}.
     *
     * @param bytes array containing bytes
     * @param index index after the starting byte
     * @param limit higher-exclusive index to stop processing {@code bytes}, at most two past
     *     {@code index}
     * @return the partial state, or -1 if a byte is invalid
     */
    public static int partialStateAt(byte[] bytes, int index, int limit) {
        // index must be at least 1, and at most two bytes may follow the lead byte, or the
        // AssertionError below is thrown.
        int byte1 = bytes[index - 1];
        switch (limit - index) {
            case 0:
                return partialState1(byte1);
            case 1:
                return partialState2(byte1, bytes[index]);
            case 2:
                return partialState3(byte1, bytes[index], bytes[index + 1]);
            default:
                throw new AssertionError();
        }
    }
}
