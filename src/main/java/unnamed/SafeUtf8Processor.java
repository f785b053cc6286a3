package unnamed;

import java.nio.ByteBuffer;

/**
 * UTF-8 validator and encoder that uses only plain array and buffer access; Utf8 picks it where
 * direct memory access is not available.
 */
public final class SafeUtf8Processor extends Utf8Encoder {

    /**
     * Checks bytes[index, limit) as UTF-8, continuing a sequence left open by an earlier call when
     * state is not 0. Returns 0 when everything is complete and valid, -1 when it is malformed, or
     * the partial state (see Utf8.partialState1) of a sequence cut off at limit.
     */
    @Override
    public int encodeRangeToArray(int state, byte[] bytes, int index, int limit) {
        if ((index | limit | bytes.length - limit) < 0) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("Array length=%d, index=%d, limit=%d", bytes.length, index, limit));
        }
        // Bytes of an open sequence from an earlier call, then the range.
        byte[] pending = new byte[3];
        int pendingCount = 0;
        if (state != 0) {
            int byte1 = (byte) state;
            pending[pendingCount++] = (byte) byte1;
            int rest = state ^ byte1;
            if (rest != 0) {
                int byte2 = (byte) (rest >> 8);
                pending[pendingCount++] = (byte) byte2;
                rest ^= byte2 << 8;
                if (rest != 0) {
                    pending[pendingCount++] = (byte) (rest >> 16);
                }
            }
        }
        int total = pendingCount + (limit - index);
        int i = 0;
        while (i < total) {
            int lead = byteAt(pending, pendingCount, bytes, index, i);
            if (lead >= 0) {
                i++;
                continue;
            }
            int length;
            if (lead < (byte) 0xC2) {
                // A stray continuation byte, or 0xC0/0xC1, which only give overlong forms.
                return -1;
            } else if (lead < (byte) 0xE0) {
                length = 2;
            } else if (lead < (byte) 0xF0) {
                length = 3;
            } else if (lead <= (byte) 0xF4) {
                length = 4;
            } else {
                return -1;
            }
            int available = Math.min(length, total - i);
            for (int k = 1; k < available; k++) {
                int b = byteAt(pending, pendingCount, bytes, index, i + k);
                if (b > (byte) 0xBF) {
                    return -1;
                }
                if (k == 1 && !secondByteAllowed(lead, b)) {
                    return -1;
                }
            }
            if (available < length) {
                // Cut off at limit: at most two bytes follow the lead byte here.
                int second = available > 1 ? byteAt(pending, pendingCount, bytes, index, i + 1) : 0;
                int third = available > 2 ? byteAt(pending, pendingCount, bytes, index, i + 2) : 0;
                switch (available) {
                    case 1:
                        return Utf8.partialState1(lead);
                    case 2:
                        return Utf8.partialState2(lead, second);
                    default:
                        return Utf8.partialState3(lead, second, third);
                }
            }
            i += length;
        }
        return 0;
    }

    /** Rejects overlong 3- and 4-byte forms, surrogates (ED A0..BF) and code points past U+10FFFF. */
    private static boolean secondByteAllowed(int lead, int second) {
        if (lead == (byte) 0xE0) {
            return second >= (byte) 0xA0;
        } else if (lead == (byte) 0xED) {
            return second < (byte) 0xA0;
        } else if (lead == (byte) 0xF0) {
            return second >= (byte) 0x90;
        } else if (lead == (byte) 0xF4) {
            return second < (byte) 0x90;
        }
        return true;
    }

    private static int byteAt(byte[] pending, int pendingCount, byte[] bytes, int index, int i) {
        return i < pendingCount ? pending[i] : bytes[index + i - pendingCount];
    }

    /**
     * Encodes in into bytes starting at offset, within length bytes, and returns the index after
     * the last byte written. A character is never written in part: if it does not fit, nothing of
     * it is written and ArrayIndexOutOfBoundsException is thrown. A lone surrogate throws
     * UnpairedSurrogateException.
     */
    @Override
    public int encodeToArray(CharSequence in, byte[] bytes, int offset, int length) {
        int utf16Length = in.length();
        int j = offset;
        int limit = offset + length;
        for (int i = 0; i < utf16Length; i++) {
            char c = in.charAt(i);
            if (c < 0x80 && j < limit) {
                bytes[j++] = (byte) c;
            } else if (c < 0x800 && j <= limit - 2) {
                bytes[j++] = (byte) (0xC0 | (c >>> 6));
                bytes[j++] = (byte) (0x80 | (0x3F & c));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) && j <= limit - 3) {
                bytes[j++] = (byte) (0xE0 | (c >>> 12));
                bytes[j++] = (byte) (0x80 | (0x3F & (c >>> 6)));
                bytes[j++] = (byte) (0x80 | (0x3F & c));
            } else if (j <= limit - 4) {
                if (i + 1 == utf16Length || !Character.isSurrogatePair(c, in.charAt(i + 1))) {
                    throw new UnpairedSurrogateException(i, utf16Length);
                }
                int codePoint = Character.toCodePoint(c, in.charAt(++i));
                bytes[j++] = (byte) (0xF0 | (codePoint >>> 18));
                bytes[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                bytes[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                bytes[j++] = (byte) (0x80 | (0x3F & codePoint));
            } else {
                if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE
                        && (i + 1 == utf16Length || !Character.isSurrogatePair(c, in.charAt(i + 1)))) {
                    throw new UnpairedSurrogateException(i, utf16Length);
                }
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + j);
            }
        }
        return j;
    }

    /** Writes in at the buffer's position and moves the position past the output. */
    @Override
    public void encodeToBuffer(CharSequence in, ByteBuffer out) {
        Utf8Encoder.encodeUtf8(in, out);
    }
}
