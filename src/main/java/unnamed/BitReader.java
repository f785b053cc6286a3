/*
 * Reads a byte array as a stream of bits, taking the most significant bit of each byte first. The
 * position is split into bytePos and bitPos (0 to 7), and each call that moves it ends with
 * assertValid, which lets the reader sit exactly at limit only when bitPos is 0.
 */
package unnamed;

public final class BitReader
{

    public final void assertValid() {
        boolean valid = bytePos >= 0 && (bytePos < limit || bytePos == limit && bitPos == 0);
        Assertions.checkState(valid);
    }

    public byte[] buffer;

    public int limit;

    public int bitPos;

    public int bytePos;

    public BitReader()
    {
        this.buffer = ArrayUtil.EMPTY;
    }

    public BitReader(byte[] buffer, int limit)
    {
        this.buffer = buffer;
        this.limit = limit;
    }

    public BitReader(byte[] buffer) {
        int limit = buffer.length;
        this.buffer = buffer;
        this.limit = limit;
    }

    public int bitsLeft() {
        // Example: limit 4, bytePos 1 and bitPos 3 give 8 * 3 - 3 = 21 bits.
        return 8 * (limit - bytePos) - bitPos;
    }

    public void skipBits(int numBits)
    {
        // Example: at bitPos 6, skipping 11 bits adds one byte and 3 bits, bitPos reaches 9, and
        // the carry below ends at two bytes further on, bit 1.
        bytePos += numBits / 8;
        bitPos += numBits - 8 * (numBits / 8);
        if (bitPos > 7)
        {
            ++bytePos;
            bitPos -= 8;
        }

        assertValid();
    }

    public void alignToByte()
    {
        if (bitPos != 0)
        {
            bitPos = 0;
            ++bytePos;
            assertValid();
        }

    }

    public int bitPosition()
    {
        return bytePos * 8 + bitPos;
    }

    public boolean readBoolean()
    {
        // The mask 128 >> bitPos picks bit number bitPos counted from the top of the byte, since
        // the shift binds tighter than &.
        boolean result = (buffer[bytePos] & 128 >> bitPos) != 0;
        advanceBit();
        return result;
    }

    public int readBits(int numBits)
    {
        if (numBits == 0)
        {
            return 0;
        }
        else
        {
            int value = 0;
            // Trace with bitPos 3 and numBits 7: bitPos becomes 10, so one pass takes the current
            // byte shifted left by 2 and moves to the next byte with bitPos 2. The result then ORs
            // in the top 2 bits of that byte and keeps the low 7 bits, which are the last 5 bits
            // of the first byte followed by 2 bits.
            for (bitPos += numBits; bitPos > 8; ++bytePos)
            {
                bitPos -= 8;
                value |= (buffer[bytePos] & 255) << bitPos;
            }

            // The mask -1 >>> (32 - numBits) keeps the numBits low bits, so numBits 32 keeps all
            // of them.
            int result = -1 >>> 32 - numBits & (value | (buffer[bytePos] & 255) >> 8 - bitPos);
            if (bitPos == 8)
            {
                bitPos = 0;
                ++bytePos;
            }

            assertValid();
            return result;
        }
    }

    public void readBitsInto(byte[] dest, int offset, int numBits) {
        int end = (numBits >> 3) + offset;
        for (; offset < end; ++offset) {
            dest[offset] = (byte)(buffer[bytePos++] << bitPos);
            dest[offset] = (byte)((255 & buffer[bytePos]) >> 8 - bitPos | dest[offset]);
        }

        int remaining = numBits & 7;
        if (remaining == 0) {
            return;
        }
        // Clears the top remaining bits of the last destination byte and keeps its low bits,
        // before the trailing bits are ORed into the top.
        dest[end] &= 255 >> remaining;
        if (bitPos + remaining > 8) {
            dest[end] |= (buffer[bytePos++] & 255) << bitPos;
            bitPos -= 8;
        }

        bitPos += remaining;
        dest[end] = (byte)((byte)((255 & buffer[bytePos]) >> 8 - bitPos << 8 - remaining) | dest[end]);
        if (bitPos == 8) {
            bitPos = 0;
            ++bytePos;
        }

        this.assertValid();
    }

    public void advanceBit()
    {
        ++bitPos;
        if (bitPos == 8)
        {
            bitPos = 0;
            ++bytePos;
        }

        assertValid();
    }

    public void seekToBit(int position)
    {
        bytePos = position / 8;
        // Example: position 19 gives byte 2, bit 3.
        bitPos = position - 8 * bytePos;
        assertValid();
    }

    public void readBytes(byte[] dest, int offset, int length)
    {
        // Byte copies need a byte-aligned position; call alignToByte first if bits have been read.
        Assertions.checkState(bitPos == 0);
        System.arraycopy(buffer, bytePos, dest, offset, length);
        bytePos = bytePos + length;
        assertValid();
    }

    public void reset(byte[] data, int limit)
    {
        buffer = data;
        bytePos = 0;
        bitPos = 0;
        this.limit = limit;
    }
}
