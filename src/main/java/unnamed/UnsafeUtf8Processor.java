/*
 * Handles UTF-8 through UnsafeMemory reads and writes instead of checked array indexing.
 * encodeRangeToArray writes nothing; it checks a byte range. It returns 0 when the range is well
 * formed and -1 when it is malformed. Otherwise it returns a state built from the lead byte of a
 * sequence cut off by the range end. encodeToArray and encodeToBuffer write a CharSequence as
 * UTF-8 into a byte array or a ByteBuffer. One up-front bounds check covers a fast ASCII prefix,
 * then each character takes 1 to 4 bytes. Failures throw UnpairedSurrogateException or
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class UnsafeUtf8Processor extends Utf8Encoder
{
    /** Builds the decoder state for a multi-byte sequence cut short by the end of the input. */
    public static int partialCodePointCheck(byte[] bytes, int position, long offset, int remaining) {
        // Callers pass the lead byte as position and 0 to 2 as remaining; the bytes present after
        // the lead, at offset, go into the matching Utf8 partial state.
        switch (remaining) {
            case 0:
                return Utf8.partialState1(position);
            case 1:
                return Utf8.partialState2(position, UnsafeMemory.getByte(bytes, offset));
            case 2:
                return Utf8.partialState3(
                        position,
                        UnsafeMemory.getByte(bytes, offset),
                        UnsafeMemory.getByte(bytes, offset + 1L));
            default:
                throw new AssertionError();
        }
    }

    /** Returns an encoded state used to update the decoder. */
    @Override
    public final int encodeRangeToArray(
            int state, byte[] bytes, int position, int limit) {
        // Bitwise OR combines the sign bits so any negative value fails the check.
        if ((position | limit | bytes.length - limit) < 0) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("Array length=%d, index=%d, limit=%d", bytes.length, position, limit));
        }

        long start = position;
        int remaining = (int) (limit - start);
        int asciiCount;
        // Only ranges of 16 bytes or more are prescanned; shorter ones go straight to the main
        // loop, which also skips ASCII, with the same result.
        if (remaining >= 16) {
            // Count the leading ASCII bytes.
            long scan = start;
            asciiCount = 0;
            while (true) {
                if (asciiCount >= remaining) {
                    asciiCount = remaining;
                    break;
                }
                long following = scan + 1L;
                // A negative value means 0x80 to 0xFF, the first non-ASCII byte.
                if (UnsafeMemory.getByte(bytes, scan) < 0) {
                    break;
                }
                asciiCount++;
                scan = following;
            }
        } else {
            asciiCount = 0;
        }
        remaining -= asciiCount;
        long offset = start + asciiCount;

        while (true) {
            byte b = 0;
            // Skip runs of ASCII bytes.
            while (remaining > 0) {
                long following = offset + 1L;
                b = UnsafeMemory.getByte(bytes, offset);
                // offset moves past the lead byte, but remaining still counts it until the
                // decrement after the zero check.
                if (b < 0) {
                    offset = following;
                    break;
                }
                remaining--;
                offset = following;
            }
            // Every byte was ASCII or ended a complete sequence, so the range is well formed.
            if (remaining == 0) {
                return 0;
            }

            remaining--;
            long next;
            // Bytes compare signed: (byte) 0xE0 is -32, so this branch takes leads 0x80 to 0xDF.
            // With nothing after it, the lead itself is returned as the partial state, e.g. 0xC3
            // as -61.
            if (b < (byte) 0xE0) {
                // Two-byte form.
                if (remaining == 0) {
                    // Incomplete.
                    return b;
                }
                remaining--;
                // (byte) 0xC2 is -62, so leads 0x80 to 0xC1 fail: continuation bytes in lead
                // position and the overlong C0 and C1 forms.
                if (b < (byte) 0xC2) {
                    // Overlong.
                    return -1;
                }
                next = offset + 1L;
                // Continuation test: 0x80 to 0xBF are -128 to -65 and pass, while ASCII (positive)
                // and lead bytes 0xC0 to 0xFF (-64 to -1) are greater than -65 and fail. E.g. 0xA9
                // is -87 and passes; 0x41 is 65 and fails.
                if (UnsafeMemory.getByte(bytes, offset) > (byte) 0xBF) {
                    return -1;
                }
            } else if (b < (byte) 0xF0) {
                // Three-byte form.
                if (remaining < 2) {
                    // Zero or one byte follows the lead, so a partial state is returned, not -1.
                    return partialCodePointCheck(bytes, b, offset, remaining);
                }
                remaining -= 2;
                long third = offset + 1L;
                byte second = UnsafeMemory.getByte(bytes, offset);
                // Rejects bad trailing bytes, overlong forms and surrogate code points.
                if (second <= (byte) 0xBF
                        && (b != (byte) 0xE0 || second >= (byte) 0xA0)
                        && (b != (byte) 0xED || second < (byte) 0xA0)) {
                    // E.g. E2 82 AC: b is -30, 0x82 is -126 and 0xAC is -84, and no E0 or ED rule
                    // applies, so the sequence passes.
                    offset = third + 1L;
                    if (UnsafeMemory.getByte(bytes, third) <= (byte) 0xBF) {
                        continue;
                    }
                }
                return -1;
            } else {
                // Four-byte form.
                if (remaining < 3) {
                    return partialCodePointCheck(bytes, b, offset, remaining);
                }
                remaining -= 3;
                long third = offset + 1L;
                int second = UnsafeMemory.getByte(bytes, offset);
                if (second > (byte) 0xBF) {
                    return -1;
                }
                // Adding 112 maps continuation bytes -128 to -65 onto -16 to 47, so one shift
                // tests the lead and second byte together. E.g. F0 9F: b << 28 is 0 and second
                // becomes 15, and 15 >> 30 is 0, so it passes. F4 90 gives 0x40000000 + 0, which
                // shifts to 1, so it fails. F0 8F gives -1, which also fails.
                second += 112;
                // Check that 1 <= plane <= 16.
                if (second + (b << 28) >> 30 != 0) {
                    return -1;
                }
                long fourth = third + 1L;
                if (UnsafeMemory.getByte(bytes, third) > (byte) 0xBF) {
                    return -1;
                }
                next = fourth + 1L;
                if (UnsafeMemory.getByte(bytes, fourth) > (byte) 0xBF) {
                    return -1;
                }
            }
            // Moves past a two- or four-byte sequence; three-byte sequences have already moved and
            // continued above.
            offset = next;
        }
    }

    /** Encodes the given characters into the byte array and returns the index after the last byte written. */
    @Override
    public final int encodeToArray(
            CharSequence in, byte[] bytes, int offset, int length) {
        long outIndex = offset;
        long outLimit = length + outIndex;
        int utf16Length = in.length();
        // Each char needs at least one byte, so more chars than length bytes can never fit; the
        // second test rejects an output window that ends past the array.
        if (utf16Length > length || bytes.length - length < offset) {
            throw new ArrayIndexOutOfBoundsException(
                    "Failed writing "
                            + in.charAt(utf16Length - 1)
                            + " at index "
                            + (offset + length));
        }

        int inIx = 0;
        // Write plain ASCII until the first character that needs more than one byte.
        while (inIx < utf16Length) {
            char c = in.charAt(inIx);
            if (c >= 0x80) {
                break;
            }
            // The check above leaves room for every char as one byte, so no limit test is needed
            // here.
            UnsafeMemory.putByte(bytes, outIndex, (byte) c);
            inIx++;
            outIndex++;
        }
        // Returns an index, not a count: offset 10 and "abc" give 13.
        if (inIx == utf16Length) {
            return (int) outIndex;
        }

        for (; inIx < utf16Length; inIx++) {
            char c = in.charAt(inIx);

            if (c < 0x80 && outIndex < outLimit) {
                UnsafeMemory.putByte(bytes, outIndex++, (byte) c);
            } else if (c < 0x0800 && outIndex <= outLimit - 2L) {
                // (0xF << 6) is 0x3C0, which the cast cuts to 0xC0; e.g. U+00E9 gives 0xC3 0xA9.
                UnsafeMemory.putByte(
                        bytes, outIndex++, (byte) ((0xF << 6) | (c >>> 6)));
                UnsafeMemory.putByte(
                        bytes, outIndex++, (byte) (0x80 | (0x3F & c)));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
                    && outIndex <= outLimit - 3L) {
                // (0xF << 5) cuts to 0xE0; e.g. U+20AC gives 0xE2 0x82 0xAC. Surrogates are left
                // out because they encode only as pairs.
                UnsafeMemory.putByte(
                        bytes, outIndex++, (byte) ((0xF << 5) | (c >>> 12)));
                UnsafeMemory.putByte(
                        bytes, outIndex++, (byte) (0x80 | (0x3F & (c >>> 6))));
                UnsafeMemory.putByte(
                        bytes, outIndex++, (byte) (0x80 | (0x3F & c)));
            } else if (outIndex <= outLimit - 4L) {
                // A surrogate pair needs 4 bytes.
                int next = inIx + 1;
                // Only a surrogate gets here, because any other char with 4 bytes of room took an
                // earlier branch; only a high-low pair is written.
                if (next != utf16Length) {
                    char low = in.charAt(next);
                    if (Character.isSurrogatePair(c, low)) {
                        int codePoint = Character.toCodePoint(c, low);
                        // (0xF << 4) cuts to 0xF0; e.g. U+1F600 gives 0xF0 0x9F 0x98 0x80.
                        UnsafeMemory.putByte(
                                bytes, outIndex++, (byte) ((0xF << 4) | (codePoint >>> 18)));
                        UnsafeMemory.putByte(
                                bytes, outIndex++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
                        UnsafeMemory.putByte(
                                bytes, outIndex++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
                        UnsafeMemory.putByte(
                                bytes, outIndex++, (byte) (0x80 | (0x3F & codePoint)));
                        inIx = next;
                        continue;
                    }
                    inIx = next;
                }
                inIx--;
                throw new UnpairedSurrogateException(inIx, utf16Length);
            } else {
                // Not enough room in the output.
                if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) {
                    // Even out of room, an unpaired surrogate is reported as such rather than as
                    // lack of space.
                    int next = inIx + 1;
                    if (next == utf16Length || !Character.isSurrogatePair(c, in.charAt(next))) {
                        throw new UnpairedSurrogateException(inIx, utf16Length);
                    }
                }
                throw new ArrayIndexOutOfBoundsException(
                        "Failed writing " + c + " at index " + outIndex);
            }
        }

        return (int) outIndex;
    }

    @Override
    public final void encodeToBuffer(CharSequence in, ByteBuffer out) {
        // The buffer's address field is read through the unsafe accessor, so pos and limit are
        // absolute memory addresses and bytes go straight to memory.
        long address = UnsafeMemory.memoryAccessor.getLong(out, UnsafeMemory.bufferAddressOffset);
        long pos = out.position() + address;
        long limit = out.limit() + address;
        int len = in.length();
        if (len > limit - pos) {
            char invalid = in.charAt(len - 1);
            throw new ArrayIndexOutOfBoundsException(
                    "Failed writing " + invalid + " at index " + out.limit());
        }

        int i = 0;
        // Write plain ASCII until the first character that needs more than one byte.
        while (i < len) {
            char c = in.charAt(i);
            if (c >= 0x80) {
                break;
            }
            UnsafeMemory.memoryAccessor.putByte(pos, (byte) c);
            i++;
            pos++;
        }
        // The position is set only after this loop, so on a throw it stays unchanged even though
        // earlier bytes are already written; the branches mirror encodeToArray.
        if (i != len) {
            for (; i < len; i++) {
                char c = in.charAt(i);
                if (c < 0x80 && pos < limit) {
                    UnsafeMemory.memoryAccessor.putByte(pos++, (byte) c);
                } else if (c < 0x800 && pos <= limit - 2L) { // 11 bits, two UTF-8 bytes
                    UnsafeMemory.memoryAccessor.putByte(
                            pos++, (byte) ((0xF << 6) | (c >>> 6)));
                    UnsafeMemory.memoryAccessor.putByte(pos++, (byte) (0x80 | (0x3F & c)));
                } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
                        && pos <= limit - 3L) {
                    // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
                    UnsafeMemory.memoryAccessor.putByte(
                            pos++, (byte) ((0xF << 5) | (c >>> 12)));
                    UnsafeMemory.memoryAccessor.putByte(
                            pos++, (byte) (0x80 | (0x3F & (c >>> 6))));
                    UnsafeMemory.memoryAccessor.putByte(pos++, (byte) (0x80 | (0x3F & c)));
                } else if (pos <= limit - 4L) {
                    // A surrogate pair needs 4 bytes.
                    int next = i + 1;
                    if (next != len) {
                        char low = in.charAt(next);
                        if (Character.isSurrogatePair(c, low)) {
                            int codePoint = Character.toCodePoint(c, low);
                            UnsafeMemory.memoryAccessor.putByte(
                                    pos++, (byte) ((0xF << 4) | (codePoint >>> 18)));
                            UnsafeMemory.memoryAccessor.putByte(
                                    pos++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
                            UnsafeMemory.memoryAccessor.putByte(
                                    pos++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
                            UnsafeMemory.memoryAccessor.putByte(pos++, (byte) (0x80 | (0x3F & codePoint)));
                            i = next;
                            continue;
                        }
                        i = next;
                    }
                    i--;
                    throw new UnpairedSurrogateException(i, len);
                } else {
                    // Not enough room in the output.
                    if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) {
                        int next = i + 1;
                        if (next == len || !Character.isSurrogatePair(c, in.charAt(next))) {
                            throw new UnpairedSurrogateException(i, len);
                        }
                    }
                    throw new ArrayIndexOutOfBoundsException(
                            "Failed writing " + c + " at index " + pos);
                }
            }
        }
        ((Buffer) out).position((int) (pos - address));
    }
}
