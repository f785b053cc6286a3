package unnamed;

/**
 * Decoding and validation of UTF-8 byte ranges given as {@code (byte[] buffer, int index, int size)}.
 * Invalid input makes decoding throw {@link InvalidInputException}. No replacement character is
 * inserted.
 */
public final class Utf8Utils2 {
    /**
     * The Unsafe reader is used only when Unsafe is available, aligned access is reported and the
     * platform is not Android; otherwise plain array indexing is used.
     */
    public static final Processor processor =
            UnsafeAccess.HAS_UNSAFE && UnsafeAccess.IS_ALIGNED && !PlatformCheck.isAndroid()
                    ? new UnsafeProcessor() : new SafeProcessor();

    public static String decode(byte[] bytes, int index, int size)
            throws InvalidInputException {
        return processor.decodeString(bytes, index, size);
    }
    /**
     * True only for a complete, valid range. A sequence cut off at limit leaves a nonzero state,
     * so it counts as invalid here.
     */
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        return processor.partialState(0, bytes, index, limit) == 0;
    }
    /**
     * Returns -1 or the sign-extended lead byte itself. The lead byte then serves as a one-byte
     * pending state for partialState.
     */
    public static int checkOneByte(int byte1) {
        // Lead bytes above 0xF4 can never start a valid sequence.
        return byte1 > (byte) 0xF4 ? -1 : byte1;
    }
    /**
     * index is one past the lead byte, and limit - index is the number of bytes after it, from 0
     * to 2. Any other count is a caller error.
     */
    public static int partialCodePoint(byte[] bytes, int index, int limit) {
        int byte1 = bytes[index - 1];
        switch (limit - index) {
            case 0:
                return checkOneByte(byte1);
            case 1: {
                byte byte2 = bytes[index];
                return packTwo(byte1, byte2);
            }
            case 2: {
                byte byte2 = bytes[index];
                byte byte3 = bytes[index + 1];
                return packThree(byte1, byte2, byte3);
            }
            default:
                throw new AssertionError();
        }
    }

    /**
     * Packs a lead and one trail byte into a pending state. The compares are signed: -0xC is
     * (byte) 0xF4 and -0x41 is (byte) 0xBF. Both inputs are sign-extended, so the XOR clears bits
     * 16-31 and stores ~byte2 in bits 8-15. Example: lead 0xF0 with byte2 0x90 gives 0x6FF0, and
     * (byte) ~(state >> 8) yields 0x90 again.
     */
    public static int packTwo(int byte1, int byte2) {
        if (byte1 > -0xC || byte2 > -0x41) {
            return -1;
        }
        // The lead is negative, so its low byte is nonzero and the result is positive. It can
        // never be taken for 0 or -1.
        return byte1 ^ (byte2 << 8);
    }

    /**
     * Three-byte state: bits 0-7 hold the lead, bits 8-15 hold ~byte2, bits 16-23 hold byte3, and
     * the top byte is all ones. Neither a trail byte nor its complement is ever zero, so a zero
     * slot means that byte has not been read yet.
     */
    public static int packThree(int byte1, int byte2, int byte3) {
        if (byte1 > -0xC || byte2 > -0x41 || byte3 > -0x41) {
            return -1;
        }
        return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }

    /** Abstraction over the various strategies for processing UTF-8. */
    public abstract static class Processor {
        /**
         * Resumes from state (0 for a fresh start) over bytes[index, limit). Returns 0 when the
         * range ends on a character boundary and -1 when it is malformed. Otherwise it returns the
         * packed state of the trailing incomplete character, to be passed to the next call.
         */
        public abstract int partialState(int state, byte[] bytes, int index, int limit);

        /**
         * Decodes exactly size bytes. A sequence cut off at the end is malformed and is not
         * carried over.
         */
        public abstract String decodeString(byte[] bytes, int index, int size)
                throws InvalidInputException;
    }

    /**
     * A UTF-8 processor which reads the array through {@link UnsafeAccess}.
     */
    public static final class UnsafeProcessor extends Processor {

        @Override
        public int partialState(
                int state, byte[] bytes, int index, int limit) {
            // The OR is negative if any one operand is: a negative index, a negative limit, or a
            // limit past the array end.
            if ((index | limit | bytes.length - limit) < 0) {
                throw new ArrayIndexOutOfBoundsException(
                        String.format("Array length=%d, index=%d, limit=%d", bytes.length, index, limit));
            }

            long offset = index;
            final long offsetLimit = limit;

            // First, finish the partial character carried over in the state.
            if (state != 0) {
                if (offset >= offsetLimit) {
                    // The state isn't zero, so the bytes represent a partial character.
                    return state;
                }
                // For every packing shape, the low byte of the state is the lead byte.
                byte byte1 = (byte) state;
                  if (byte1 < (byte) 0xE0) {
                    // two-byte form
                    if (byte1 < (byte) 0xC2 || UnsafeAccess.getByte(bytes, offset++) > (byte) 0xBF) {
                        return -1;
                    }
                } else if (byte1 < (byte) 0xF0) {
                    // three-byte form
                    // Get byte2 from saved state or from the array
                    byte byte2 = (byte) ~(state >> 8);
                    // A one-byte state is the sign-extended lead, so ~(state >> 8) is 0 and byte2
                    // must come from the array.
                    if (byte2 == 0) {
                        byte2 = UnsafeAccess.getByte(bytes, offset++);
                        // When byte2 is the last byte, it is saved as state. The 0xE0 and 0xED
                        // checks run only once byte3 arrives.
                        if (offset >= offsetLimit) {
                            // The last byte of the array is byte2
                            return packTwo(byte1, byte2);
                        }
                    }
                    // byte1 is in the range [0xE0 - 0xEF]; byte2 and byte3 must be trail bytes.
                    if (byte2 > (byte) 0xBF
                            // If byte1 == 0xE0, we potentially have an overlong encoding.
                            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
                            // If byte1 == 0xED and byte2 >= 0xA0, we'd be encoding a surrogate
                            // (0xD800-0xDFFF)
                            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
                            || UnsafeAccess.getByte(bytes, offset++) > (byte) 0xBF) {
                        return -1;
                    }
                } else {
                    // four-byte form
                    // Get byte2 and byte3 from saved state or from the array
                    byte byte2 = (byte) ~(state >> 8);
                    byte byte3 = 0;
                    if (byte2 == 0) {
                        byte2 = UnsafeAccess.getByte(bytes, offset++);
                        if (offset >= offsetLimit) {
                            // The last byte of the array is byte2
                            return packTwo(byte1, byte2);
                        }
                    } else {
                        // In a packTwo state bits 16-23 are zero, so byte3 is 0 here and is read
                        // from the array next.
                        byte3 = (byte) (state >> 16);
                    }
                    if (byte3 == 0) {
                        byte3 = UnsafeAccess.getByte(bytes, offset++);
                        if (offset >= offsetLimit) {
                            // The last byte of the array is byte3
                            return packThree(byte1, byte2, byte3);
                        }
                    }
                    // byte2 must be a trail byte within planes 1-16; byte3 and byte4 must be
                    // trail bytes.
                    if (byte2 > (byte) 0xBF
                            || ((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30 != 0
                            || byte3 > (byte) 0xBF
                            || UnsafeAccess.getByte(bytes, offset++) > (byte) 0xBF) {
                        return -1;
                    }
                }
            }

            int remaining = (int) (offsetLimit - offset);
            // Optimize for a fully ascii string.
            if (remaining >= 16) {
                // Skips the leading ASCII run. i stops at the first negative byte, or at remaining
                // if there is none.
                int i = 0;
                for (; i < remaining; i++, offset++) {
                    if (UnsafeAccess.getByte(bytes, offset) < 0) {
                        break;
                    }
                }
                remaining = remaining - i;
            }

            // Each pass skips ASCII, then checks one multi-byte sequence. remaining always counts
            // the unread bytes from offset.
            while (true) {
                byte byte1 = 0;
                // The break happens before the decrement, so remaining still includes the
                // non-ASCII byte just read. It reaches 0 only if every byte was ASCII.
                for (; remaining > 0; remaining--) {
                    if ((byte1 = UnsafeAccess.getByte(bytes, offset++)) < 0) break;
                }
                if (remaining == 0) return 0;
                // Accounts for the lead byte.
                remaining--;
                // Every negative byte below 0xE0 lands here, stray trail bytes 0x80-0xBF included.
                // They fail the 0xC2 test below, or fail on resume if they were the last byte.
                if (byte1 < (byte) 0xE0) {
                    if (remaining == 0) {
                        // Special case, the last byte we read was a two-byte lead
                        return byte1;
                    }
                    remaining--;

                    // Simultaneously checks for illegal trailing-byte in leading position
                    // and overlong 2-byte formations (byte1 == 0xC0 or 0xC1).
                    if (byte1 < (byte) 0xC2
                            || UnsafeAccess.getByte(bytes, offset++) > (byte) 0xBF) {
                        return -1;
                    }
                } else if (byte1 < (byte) 0xF0) {
                    if (remaining < 2) {
                        // Incomplete sequence at the end: report its partial state.
                        return partialUnsafe(bytes, byte1, offset, remaining);
                    }
                    remaining -= 2;

                    byte byte2 = UnsafeAccess.getByte(bytes, offset++);
                    if (byte2 > (byte) 0xBF
                            // overlong? 5 most significant bits must not all be zero
                            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
                            // check for illegal surrogate codepoints
                            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
                            || UnsafeAccess.getByte(bytes, offset++) > (byte) 0xBF) {
                        return -1;
                    }
                } else {
                    if (remaining < 3) {
                        // Incomplete sequence at the end: report its partial state.
                        return partialUnsafe(bytes, byte1, offset, remaining);
                    }
                    remaining -= 3;

                    byte byte2 = UnsafeAccess.getByte(bytes, offset++);
                    // (byte1 << 28) keeps only the lead's low nibble, in bits 28-31. Adding byte2
                    // - 0x90 and shifting by 30 gives 0 only for U+10000 to U+10FFFF. Examples: F0
                    // 8F gives -1 (overlong), F4 90 gives 1 (too large), and any lead above F4
                    // fails.
                    if (byte2 > (byte) 0xBF
                            // Check that 1 <= plane <= 16.
                            || (byte1 << 28) + (byte2 - (byte) 0x90) >> 30 != 0
                            || UnsafeAccess.getByte(bytes, offset++) > (byte) 0xBF
                            || UnsafeAccess.getByte(bytes, offset++) > (byte) 0xBF) {
                        return -1;
                    }
                }
            }
        }

        @Override
        public String decodeString(byte[] bytes, int index, int size)
                throws InvalidInputException {
            // This is also negative when index + size runs past the array end.
            if ((index | size | bytes.length - index - size) < 0) {
                throw new ArrayIndexOutOfBoundsException(
                        String.format("buffer length=%d, index=%d, size=%d", bytes.length, index, size));
            }

            int offset = index;
            final int limit = offset + size;

            // The longest possible resulting String is the same as the number of input bytes, when it is
            // all ASCII. For other cases, this over-allocates and we will truncate in the end.
            char[] resultArr = new char[size];
            int resultPos = 0;

            // Optimize for 100% ASCII.
            // This simple loop stops when we encounter a byte >= 0x80 (i.e. non-ASCII).
            while (offset < limit) {
                byte b = UnsafeAccess.getByte(bytes, offset);
                if (!ByteUtils.isAscii(b)) {
                    break;
                }
                offset++;
                resultArr[resultPos++] = (char) b;
            }

            // From here a byte is consumed before it is classified.
            while (offset < limit) {
                byte byte1 = UnsafeAccess.getByte(bytes, offset++);
                if (ByteUtils.isAscii(byte1)) {
                    resultArr[resultPos++] = (char) byte1;

                    // Copy the rest of this ASCII run.
                    while (offset < limit) {
                        byte b = UnsafeAccess.getByte(bytes, offset);
                        if (!ByteUtils.isAscii(b)) {
                            break;
                        }
                        offset++;
                        resultArr[resultPos++] = (char) b;
                    }
                } else if (byte1 < (byte) 0xE0) {
                    // offset is already past the lead, so offset >= limit means the trail byte is
                    // missing.
                    if (offset >= limit) {
                        throw InvalidInputException.truncated();
                    }
                    ByteUtils.decodeTwoBytes(byte1, UnsafeAccess.getByte(bytes, offset++), resultArr, resultPos++);
                } else if (byte1 < (byte) 0xF0) {
                    // Two trail bytes are needed. With limit 10 and offset 9 only one remains, so
                    // this throws.
                    if (offset >= limit - 1) {
                        throw InvalidInputException.truncated();
                    }
                    ByteUtils.decodeThreeBytes(
                            byte1,
                            UnsafeAccess.getByte(bytes, offset++),
                            UnsafeAccess.getByte(bytes, offset++),
                            resultArr,
                            resultPos++);
                } else {
                    // Three trail bytes are needed, at offset, offset + 1 and offset + 2.
                    if (offset >= limit - 2) {
                        throw InvalidInputException.truncated();
                    }
                    ByteUtils.decodeFourBytes(
                            byte1,
                            UnsafeAccess.getByte(bytes, offset++),
                            UnsafeAccess.getByte(bytes, offset++),
                            UnsafeAccess.getByte(bytes, offset++),
                            resultArr,
                            resultPos++);

                    // 4-byte case requires two chars.
                    resultPos++;
                }
            }

            return new String(resultArr, 0, resultPos);
        }

        /**
         * Same as partialCodePoint, except index already points past the lead and remaining is the
         * number of bytes after it, 0 to 2.
         */
        public static int partialUnsafe(byte[] bytes, int state,
                                        long index, int remaining) {
            switch (remaining) {
                case 0:
                    return checkOneByte(state);
                case 1: {
                    byte byte2 = UnsafeAccess.getByte(bytes, index);
                    return packTwo(state, byte2);
                }
                case 2: {
                    byte byte2 = UnsafeAccess.getByte(bytes, index++);
                    byte byte3 = UnsafeAccess.getByte(bytes, index);
                    return packThree(state, byte2, byte3);
                }
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * A plain array-indexing implementation of UTF-8 error detection/decoding.
     */
    public static final class SafeProcessor extends Processor {

        /**
         * Same contract as UnsafeProcessor.partialState. Array indexing takes the place of its
         * explicit range check.
         */
        @Override
        public int partialState(int state, byte[] bytes, int index, int limit) {
            int i = index;
            // If we're working on a (state, index, limit) from a previous call...
            if (state != 0) {
                // Nothing left to read, so the partial character stays pending.
                if (i >= limit) {
                    return state;
                }
                byte byte1 = (byte) state;
                // Otherwise, we have a partial character read from the last call, so
                // we need
                // to process it.
                if (byte1 < (byte) 0xE0) {
                    // two-byte form
                    if (byte1 < (byte) 0xC2 || bytes[i++] > (byte) 0xBF) {
                        return -1;
                    }
                } else if (byte1 < (byte) 0xF0) {
                    // three-byte form
                    // Get byte2 from saved state or from the array
                    byte byte2 = (byte) ~(state >> 8);
                    // A one-byte state decodes to byte2 == 0, so byte2 is read from the array.
                    if (byte2 == 0) {
                        byte2 = bytes[i++];
                        if (i >= limit) {
                            // The last byte of the array is byte2
                            return packTwo(byte1, byte2);
                        }
                    }
                    // byte1 is in the range [0xE0 - 0xEF]; byte2 and byte3 must be trail bytes.
                    if (byte2 > (byte) 0xBF
                            // If byte1 == 0xE0, we potentially have an overlong encoding.
                            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
                            // If byte1 == 0xED and byte2 >= 0xA0, we'd be encoding a surrogate
                            // (0xD800-0xDFFF)
                            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
                            || bytes[i++] > (byte) 0xBF) {
                        return -1;
                    }
                } else {
                    // four-byte form
                    // Get byte2 and byte3 from saved state or from the array
                    byte byte2 = (byte) ~(state >> 8);
                    byte byte3 = 0;
                    if (byte2 == 0) {
                        byte2 = bytes[i++];
                        if (i >= limit) {
                            // The last byte of the array is byte2
                            return packTwo(byte1, byte2);
                        }
                    } else {
                        // This is 0 for a packTwo state, so byte3 is then read from the array.
                        byte3 = (byte) (state >> 16);
                    }
                    if (byte3 == 0) {
                        byte3 = bytes[i++];
                        if (i >= limit) {
                            // The last byte of the array is byte3
                            return packThree(byte1, byte2, byte3);
                        }
                    }
                    // byte2 must be a trail byte within planes 1-16; byte3 and byte4 must be
                    // trail bytes.
                    if (byte2 > (byte) 0xBF
                            || ((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30 != 0
                            || byte3 > (byte) 0xBF
                            || bytes[i++] > (byte) 0xBF) {
                        return -1;
                    }
                }
            }

            // Optimize for 100% ASCII.
            while (i < limit && bytes[i] >= 0) {
                i++;
            }
            while (i < limit) {
                int oneByte = bytes[i++];
                // After the first non-ASCII byte, ASCII bytes are skipped one per pass by this
                // test.
                if (oneByte < 0) {
                    if (oneByte < (byte) 0xE0) {
                        // two-byte form
                        if (i >= limit) {
                            // A lone lead at the end becomes the pending state. Its 0xC2 test
                            // waits for the next call.
                            return oneByte;
                        }
                        // If the two-byte sequence is overlong, the result is malformed
                        if (oneByte < (byte) 0xC2 || bytes[i++] > (byte) 0xBF) {
                            return -1;
                        }
                    } else if (oneByte < (byte) 0xF0) {
                        // three-byte form
                        if (i >= limit - 1) {
                            // At most one byte follows the lead, so whatever is there is packed.
                            return partialCodePoint(bytes, i, limit);
                        }
                        int byte2 = bytes[i++];
                        if (byte2 > (byte) 0xBF
                                // overlong? 5 most significant bits must not all be zero
                                || (oneByte == (byte) 0xE0 && byte2 < (byte) 0xA0)
                                // check for illegal surrogate codepoints
                                || (oneByte == (byte) 0xED && byte2 >= (byte) 0xA0)
                                || bytes[i++] > (byte) 0xBF) {
                            return -1;
                        }
                    } else {
                        // four-byte form
                        if (i >= limit - 2) {
                            // At most two bytes follow the lead, so whatever is there is packed.
                            return partialCodePoint(bytes, i, limit);
                        }
                        int byte2 = bytes[i++];
                        if (byte2 > (byte) 0xBF
                                // Check that 1 <= plane <= 16.
                                || (((oneByte << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
                                || bytes[i++] > (byte) 0xBF
                                || bytes[i++] > (byte) 0xBF) {
                            return -1;
                        }
                    }
                }
            }

            return 0;
        }

        @Override
        public String decodeString(byte[] bytes, int index, int size)
                throws InvalidInputException {
            if ((index | size | bytes.length - index - size) < 0) {
                throw new ArrayIndexOutOfBoundsException(
                        String.format("buffer length=%d, index=%d, size=%d", bytes.length, index, size));
            }

            int offset = index;
            final int limit = offset + size;

            // The longest possible resulting String is the same as the number of input bytes, when it is
            // all ASCII. For other cases, this over-allocates and we will truncate in the end.
            char[] resultArr = new char[size];
            int resultPos = 0;

            // Optimize for 100% ASCII.
            // This simple loop stops when we encounter a byte >= 0x80 (i.e. non-ASCII).
            while (offset < limit) {
                byte byte1 = bytes[offset];
                if (!ByteUtils.isAscii(byte1)) {
                    break;
                }
                offset++;
                resultArr[resultPos++] = (char) byte1;
            }

            while (offset < limit) {
                byte byte1 = bytes[offset++];
                if (ByteUtils.isAscii(byte1)) {
                    resultArr[resultPos++] = (char) byte1;

                    // Copy the rest of this ASCII run.
                    while (offset < limit) {
                        byte b = bytes[offset];
                        if (!ByteUtils.isAscii(b)) {
                            break;
                        }
                        offset++;
                        resultArr[resultPos++] = (char) b;
                    }
                } else if (byte1 < (byte) 0xE0) {
                    // offset is already past the lead, so the trail byte is missing.
                    if (offset >= limit) {
                        throw InvalidInputException.truncated();
                    }
                    ByteUtils.decodeTwoBytes(byte1, bytes[offset++], resultArr, resultPos++);
                } else if (byte1 < (byte) 0xF0) {
                    if (offset >= limit - 1) {
                        throw InvalidInputException.truncated();
                    }
                    ByteUtils.decodeThreeBytes(byte1, bytes[offset++], bytes[offset++], resultArr, resultPos++);
                } else {
                    if (offset >= limit - 2) {
                        throw InvalidInputException.truncated();
                    }
                    ByteUtils.decodeFourBytes(
                            byte1, bytes[offset++], bytes[offset++], bytes[offset++], resultArr, resultPos++);

                    // 4-byte case requires two chars.
                    resultPos++;
                }
            }

            return new String(resultArr, 0, resultPos);
        }
    }
}
