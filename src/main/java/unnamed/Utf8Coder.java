package unnamed;

/**
 * UTF-8 validation, encoding and decoding over byte arrays.
 */
public final class Utf8Coder extends Utf8Coder2
{
    /**
     * Computes the result for a multi-byte sequence that is cut off by the end of the input.
     *
     * @param buffer         the buffer to take the bytes from
     * @param leadByte       leading byte of the sequence
     * @param address        the address in {@code buffer} of the first byte after the leading one
     * @param remainingBytes the number of bytes left after the leading one
     */
    public static int decodeTrailing(byte[] buffer, int leadByte, long address,
            int remainingBytes)
    {
        // The caller routes here only when fewer bytes remain than the sequence needs, so at most
        // two trailing bytes exist and any other count is a caller error.
        switch (remainingBytes)
        {
            case 0:
                return Utf8Codec.trailing0(leadByte);

            case 1:
                return Utf8Codec.trailing1(leadByte, UnsafeByteAccess.getByte(buffer, address));

            case 2:
                return Utf8Codec.trailing2(leadByte, UnsafeByteAccess.getByte(buffer, address),
                        UnsafeByteAccess.getByte(buffer, address + 1));

            default:
                throw new AssertionError();
        }
    }



    @Override
    public final int encodeInto(final int xor, final byte[] input, final int offset, final int maxLimit)
    {
        // OR-ing the values is negative exactly when any of them is negative, so one comparison
        // checks offset >= 0, maxLimit >= 0 and maxLimit <= length.
        if ((offset | maxLimit | (input.length - maxLimit)) < 0) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("Array length=%d, index=%d, limit=%d",
                            input.length, offset, maxLimit));
        }

        long byteOffset = offset;
        // Despite its name, this method validates: it returns 0 when the range is well-formed
        // UTF-8, -1 on a bad byte, or a nonzero state when a sequence is cut off at maxLimit.
        // A nonzero xor is such a state from the previous chunk: its sequence is finished first
        // with the bytes at the start of this range.
        if (xor != 0) {
            if (byteOffset >= maxLimit) {
                return xor;
            }
            // The low byte of every state is the lead byte.
            byte leadByte = (byte) xor;
            if (leadByte < (byte) 0xE0) {
                // 2-byte encoding
                if (leadByte < (byte) 0xC2
                    || UnsafeByteAccess.getByte(input, byteOffset++) > (byte) 0xBF) {
                    return -1;
                }
            } else if (leadByte < (byte) 0xF0) {
                // 3-byte encoding; a state holding only the lead gives 0, and the range supplies byte 2
                byte nextByte = (byte) ~(xor >> 8);
                if (nextByte == 0) {
                    nextByte = UnsafeByteAccess.getByte(input, byteOffset++);
                    if (byteOffset >= maxLimit) {
                        return Utf8Codec.trailing1(leadByte, nextByte);
                    }
                }
                if (nextByte > (byte) 0xBF
                        || (leadByte == (byte) 0xE0 && nextByte < (byte) 0xA0) // overlong
                        || (leadByte == (byte) 0xED && nextByte >= (byte) 0xA0) // surrogate between D800-DFFF
                        || (UnsafeByteAccess.getByte(input, byteOffset++) > (byte) 0xBF)) {
                    return -1;
                }
            } else {
                // 4-byte encoding; the second and third bytes come from the state when it holds them
                byte nextByte = (byte) ~(xor >> 8);
                byte thirdByte = 0;
                if (nextByte == 0) {
                    nextByte = UnsafeByteAccess.getByte(input, byteOffset++);
                    if (byteOffset >= maxLimit) {
                        return Utf8Codec.trailing1(leadByte, nextByte);
                    }
                } else {
                    thirdByte = (byte) (xor >> 16);
                }
                if (thirdByte == 0) {
                    thirdByte = UnsafeByteAccess.getByte(input, byteOffset++);
                    if (byteOffset >= maxLimit) {
                        return Utf8Codec.trailing2(leadByte, nextByte, thirdByte);
                    }
                }
                if (nextByte > (byte) 0xBF
                        || (((leadByte << 28) + (nextByte + 0x70)) >> 30) != 0
                        || thirdByte > (byte) 0xBF
                        || (UnsafeByteAccess.getByte(input, byteOffset++) > (byte) 0xBF)) {
                    return -1;
                }
            }
        }
        int remainingBytes = (int) (maxLimit - byteOffset);

        // Skip a leading run of ASCII bytes.
        if (remainingBytes >= 16) {
            int i = 0;
            while (i < remainingBytes && UnsafeByteAccess.getByte(input, byteOffset + i) >= 0) {
                i++;
            }
            remainingBytes -= i;
            byteOffset += i;
        }

        for (; ; ) {
            byte leadByte = 0;
            // Consumes ASCII bytes one at a time; on exit leadByte holds the first non-ASCII byte,
            // already consumed, unless the range ran out.
            for (; remainingBytes > 0 && (leadByte = UnsafeByteAccess.getByte(input, byteOffset++)) >= 0; remainingBytes--);
            if (remainingBytes == 0) {
                break;
            }
            remainingBytes--;

            // Bytes are signed, so 0x80..0xDF compare below (byte) 0xE0; this branch also catches
            // stray continuation bytes 0x80..0xBF, which the 0xC2 test below rejects.
            if (leadByte < (byte) 0xE0) {
                // 2-byte encoding
                if (remainingBytes == 0) {
                    // A two-byte lead with nothing after it is returned as the incomplete state.
                    return leadByte;
                }
                remainingBytes--;
                // Leads 0xC0 and 0xC1 could only encode values below 0x80, so they are overlong; a
                // continuation must be 0x80..0xBF, which is at most (byte) 0xBF when signed.
                if (leadByte < (byte) 0xC2
                    || UnsafeByteAccess.getByte(input, byteOffset++) > (byte) 0xBF) { 
                    return -1;
                }
            } else if (leadByte < (byte) 0xF0) {
                // 3-byte encoding
                if (remainingBytes < 2) {
                    return decodeTrailing(input, leadByte, byteOffset, remainingBytes);
                }
                remainingBytes -= 2;
                byte nextByte = UnsafeByteAccess.getByte(input, byteOffset++);
                if (nextByte > (byte) 0xBF
                        || (leadByte == (byte) 0xE0 && nextByte < (byte) 0xA0) // overlong
                        || (leadByte == (byte) 0xED && nextByte >= (byte) 0xA0) // surrogate between D800-DFFF
                        || (UnsafeByteAccess.getByte(input, byteOffset++) > (byte) 0xBF)) { 
                    return -1;
                }
            } else {
                // 4-byte encoding
                if (remainingBytes < 3) {
                    return decodeTrailing(input, leadByte, byteOffset, remainingBytes);
                }
                remainingBytes -= 3;
                byte nextByte = UnsafeByteAccess.getByte(input, byteOffset++);
                if (nextByte > (byte) 0xBF
                        || (((leadByte << 28) + (nextByte + 0x70)) >> 30) != 0
                        || (UnsafeByteAccess.getByte(input, byteOffset++) > (byte) 0xBF)
                        || (UnsafeByteAccess.getByte(input, byteOffset++) > (byte) 0xBF)) { 
                    return -1;
                }
            }
        }

        return 0;
    }



    @Override
    public final int encodeUtf8(final CharSequence in, final byte[] out, final int offset, final int length)
    {
        long byteOffset = offset;
        long outIndex = byteOffset + length;

        int inLength = in.length();
        // The check assumes each char needs at least one byte, so input longer than length can
        // never fit; the exact space is still checked per character below.
        if (inLength > length || out.length - length < offset) {
            // Check if sufficient write buffer is available up front.
            char badChar = in.charAt(inLength - 1);
            throw new ArrayIndexOutOfBoundsException(
                    new StringBuilder(37)
                            .append("Failed writing ")
                            .append(badChar)
                            .append(" at index ")
                            .append(offset + length)
                            .toString());
        }

        // Write leading ASCII characters directly.
        int i = 0;
        while (i < inLength) {
            char c1 = in.charAt(i);
            if (c1 >= 0x80) {
                break;
            }
            UnsafeByteAccess.putByte(out, byteOffset, (byte) c1);
            i++;
            byteOffset++;
        }
        if (i == inLength) {
            // All-ASCII input ends here; the return value is the index after the last byte
            // written, not a count.
            return (int) byteOffset;
        }

        for (; i < inLength; i++) {
            char c = in.charAt(i);
            if (c < 0x80 && byteOffset < outIndex) { // Encode ASCII
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) c);
            } else if (c < 0x800 && byteOffset <= outIndex - 2L) { // Encode 2-byte
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) (0xC0 | (c >>> 6)));
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) (0x80 | (0x3F & c)));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) && byteOffset <= outIndex- 3L) { // Encode 3-byte
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) (0xE0 | (c >>> 12)));
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) (0x80 | (0x3F & (c >>> 6))));
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) (0x80 | (0x3F & c)));
            } else if (byteOffset <= outIndex - 4L) { // Encode 4-byte
                if (i+1 == inLength) {
                    // The --i is undone by nothing, so the reported index is one before the lone
                    // surrogate.
                    throw new UnpairedSurrogateException(--i, inLength);
                }
                char lowSurrogate = in.charAt(++i);
                if (!Character.isSurrogatePair(c, lowSurrogate)) {
                    throw new UnpairedSurrogateException(--i, inLength);
                }
                int codePoint = Character.toCodePoint(c, lowSurrogate);
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) (0xF0 | (codePoint >>> 18)));
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
                UnsafeByteAccess.putByte(out, byteOffset++, (byte) (0x80 | (0x3F & codePoint)));
            } else if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
                    && (i+1 == inLength || !Character.isSurrogatePair(c, in.charAt(i+1)))) {
                throw new UnpairedSurrogateException(i, inLength);
            } else { // Not enough space left in the buffer.
                String message = new StringBuilder(46)
                        .append("Failed writing ")
                        .append(c)
                        .append(" at index ")
                        .append(byteOffset)
                        .toString();
                throw new ArrayIndexOutOfBoundsException(message);
            }
        }

        return (int) byteOffset;
    }



    @Override
    public final String decodeUtf8(final byte[] buffer, final int offset, final int length)
            throws InvalidInputException
    {
        // OR-ing lets one sign test reject a negative offset or length and a range past the buffer
        // end.
        if ((offset | length | buffer.length - offset - length) < 0) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("buffer length=%d, index=%d, size=%d",
                                  buffer.length, offset, length));
        }
        int offset1 = offset + length;

        // A UTF-8 sequence never yields more chars than bytes (4 bytes give 2 chars), so length
        // chars always suffice.
        char[] resultArr = new char[length];
        int resultPos = 0;

        // Fast path for leading ASCII bytes; stops at the first non-ASCII byte.
        int byteOff = offset;
        while (byteOff < offset1) {
            byte b = UnsafeByteAccess.getByte(buffer, byteOff);
            if (!Logger5.isAscii(b)) {
                break;
            }
            byteOff++;
            resultArr[resultPos++] = (char) b;
        }

        while (byteOff < offset1) {
            byte b1 = UnsafeByteAccess.getByte(buffer, byteOff++);
            if (Logger5.isAscii(b1)) {
                resultArr[resultPos++] = (char) b1;
                // Consume the following ASCII bytes:
                while (byteOff < offset1) {
                    b1 = UnsafeByteAccess.getByte(buffer, byteOff);
                    if (!Logger5.isAscii(b1)) break;
                    byteOff++;
                    resultArr[resultPos++] = (char) b1;
                }
            } else if (b1 < (byte) 0xE0) {
                // 1 byte remaining => 2-byte encoding;
                // validate it's not a truncated sequence
                if (byteOff >= offset1) {
                    throw InvalidInputException.truncated();
                }
                Logger5.decodeTwoBytes(b1, UnsafeByteAccess.getByte(buffer, byteOff++), resultArr, resultPos++);
            } else if (b1 < (byte) 0xF0) {
                // 2 bytes remaining => 3-byte sequence, may be truncated
                if (byteOff >= offset1 - 1) {
                    throw InvalidInputException.truncated();
                }
                Logger5.decodeThreeBytes(b1, UnsafeByteAccess.getByte(buffer, byteOff++),
                        UnsafeByteAccess.getByte(buffer, byteOff++), resultArr, resultPos++);
            } else {
                // 3 bytes remaining => 4-byte sequence, may be truncated
                if (byteOff >= offset1 - 2) {
                    throw InvalidInputException.truncated();
                }
                Logger5.decodeFourBytes(
                        b1, UnsafeByteAccess.getByte(buffer, byteOff++),
                        UnsafeByteAccess.getByte(buffer, byteOff++),
                        UnsafeByteAccess.getByte(buffer, byteOff++),
                        resultArr,
                        resultPos++);
                // A four-byte sequence decodes to a surrogate pair, so two chars are written.
                resultPos++; // Extra char added for surrogate pair
            }
        }
        return new String(resultArr, 0, resultPos);
    }

}
