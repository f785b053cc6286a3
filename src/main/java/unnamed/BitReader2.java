/*
 * Reads bits most-significant first from data between bytePos and an exclusive limit. Any 0x03
 * byte that follows two zero bytes is skipped as an emulation prevention byte. Fixed-width reads,
 * unsigned and signed Exp-Golomb codes, skips and look-ahead checks all go through the same
 * position fields. Every move re-checks checkInvariants.
 */
package unnamed;

public final class BitReader2 {
    public byte[] data;
    public int bytePos;
    public int limit;
    public int bitPos;

    public BitReader2(byte[] data, int offset, int limit) {
        this.data = data;
        this.bytePos = offset;
        this.limit = limit;
        this.bitPos = 0;
        checkInvariants();
    }

    /**
     * A position is valid inside [0, limit), or exactly at limit with bitPos 0, meaning all bits
     * have been consumed.
     */
    public final void checkInvariants() {
        boolean valid;
        int end;
        int pos = this.bytePos;
        if (pos >= 0 && (pos < (end = this.limit) || (pos == end && this.bitPos == 0))) {
            valid = true;
        } else {
            valid = false;
        }
        Assertions.checkState(valid);
    }

    /**
     * Computes where a move would end without moving, adding one byte for each emulation byte
     * crossed. Starting at byte 0 over 00 00 03 xx, 16 bits end at byte 3 instead of 2.
     */
    public boolean canAdvance(int numBits) {
        boolean z;
        int oldBytePos = this.bytePos;
        int numBytes = numBits / 8;
        int newBytePos = oldBytePos + numBytes;
        int newBitPos = this.bitPos + numBits - (numBytes * 8);
        if (newBitPos > 7) {
            newBytePos++;
            newBitPos -= 8;
        }
        z = true;
        while (++oldBytePos <= newBytePos && newBytePos < this.limit) {
            if (isEmulationPrevention(oldBytePos)) {
                newBytePos++;
                oldBytePos += 2;
            }
        }
        int end = this.limit;
        if (newBytePos < end || (newBytePos == end && newBitPos == 0)) {
            return z;
        }
        return false;
    }

    /**
     * Counts leading zeros, restores the position, then needs a 1 before limit and room for the
     * whole 2n+1-bit code; three zeros need 7 bits.
     */
    public boolean isValidUe() {
        int savedBytePos = this.bytePos;
        int savedBitPos = this.bitPos;
        boolean valid = false;
        int leadingZeros = 0;
        while (this.bytePos < this.limit && !readBit()) {
            leadingZeros++;
        }
        boolean reachedLimit = this.bytePos == this.limit;
        this.bytePos = savedBytePos;
        this.bitPos = savedBitPos;
        if ((!reachedLimit) && canAdvance((leadingZeros * 2) + 1)) {
            valid = true;
        }
        return valid;
    }

    public boolean readBit() {
        boolean bit = (this.data[this.bytePos] & (1 << (7 - this.bitPos))) != 0;
        advanceBit();
        return bit;
    }

    /**
     * For bitPos 4 and bytes AB CD, reading 8 bits collects 0xAB0, adds the top nibble C and
     * masks, giving 0xBC.
     */
    public int readBits(int numBits) {
        this.bitPos += numBits;
        int result = 0;
        while (true) {
            int currentBitPos = this.bitPos;
            if (currentBitPos <= 8) {
                break;
            }
            int shift = currentBitPos - 8;
            this.bitPos = shift;
            byte[] bytes = this.data;
            int pos = this.bytePos;
            result |= (bytes[pos] & 255) << shift;
            this.bytePos = pos + ((!isEmulationPrevention(pos + 1) ? 0 : 1) + 1);
        }
        byte[] lastBytes = this.data;
        int lastPos = this.bytePos;
        int value = (-1 >>> (32 - numBits)) & (result | ((lastBytes[lastPos] & 255) >> (8 - this.bitPos)));
        if (this.bitPos == 8) {
            this.bitPos = 0;
            this.bytePos = lastPos + ((!isEmulationPrevention(lastPos + 1) ? 0 : 1) + 1);
        }
        checkInvariants();
        return value;
    }

    /**
     * n zeros, a one, then n bits give 2^n - 1 plus those bits; 00101 gives 3 + 1 = 4.
     */
    public final int readUnsignedExpGolomb() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        return (leadingZeros > 0 ? readBits(leadingZeros) : 0) + ((1 << leadingZeros) - 1);
    }

    /**
     * Odd codes map to positive values and even codes to negative ones: codes 1, 2, 3 and 4 give
     * 1, -1, 2 and -2.
     */
    public int readSignedExpGolomb() {
        int codeNum = readUnsignedExpGolomb();
        int parity = codeNum % 2;
        return ((codeNum + 1) / 2) * (parity == 0 ? -1 : 1);
    }

    // true when the byte at position is a 0x03 that follows two zero bytes
    public final boolean isEmulationPrevention(int position) {
        if (2 <= position && position < this.limit) {
            byte[] bytes = this.data;
            if (bytes[position] == 3 && bytes[position - 2] == 0 && bytes[position - 1] == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * When a byte is finished, an emulation byte that follows it is skipped as well.
     */
    public void advanceBit() {
        int nextBitPos = this.bitPos + 1;
        this.bitPos = nextBitPos;
        if (nextBitPos == 8) {
            this.bitPos = 0;
            int pos = this.bytePos;
            this.bytePos = pos + 1 + (!isEmulationPrevention(pos + 1) ? 0 : 1);
        }
        checkInvariants();
    }

    /**
     * Moves like canAdvance computes, skipping each emulation byte passed.
     */
    public void skipBits(int numBits) {
        int pos = this.bytePos;
        int numBytes = numBits / 8;
        this.bytePos = pos + numBytes;
        this.bitPos = (numBits - (numBytes * 8)) + this.bitPos;
        while (true) {
            if (this.bitPos > 7) {
                this.bytePos++;
                this.bitPos -= 8;
            }
            pos++;
            if (pos <= this.bytePos) {
                if (isEmulationPrevention(pos)) {
                    this.bytePos++;
                    pos += 2;
                }
            } else {
                checkInvariants();
                return;
            }
        }
    }
}
