/*
 * Reads the 33-bit clock value from the first nine bytes of a pack header and keeps first, last
 * and duration times plus three seen flags. The time fields start at the same sentinel that
 * readScrValueFromPack returns for a short or malformed header.
 */
package unnamed;

/**
 * Holds timestamp state and reads timestamps from pack headers.
 */
public final class TimestampReader {

    public final SeekTimestamp timestampAdjuster;
    public final ParsableByteArray packetBuffer;

    public boolean seenFirstPacket;
    public boolean seenSecondPacket;
    public boolean seenThirdPacket;

    /**
     * -9223372036854775807 marks no time read yet, matching the failure result of
     * readScrValueFromPack.
     */
    public long firstTimeUs = -9223372036854775807L;
    public long lastTimeUs = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;

    public TimestampReader() {
        this.timestampAdjuster = new SeekTimestamp(0L);
        this.packetBuffer = new ParsableByteArray();
    }

    public static long readScrValueFromPack(ParsableByteArray packetBuffer) {
        // The buffer position is restored, so the caller's position never moves.
        int originalPosition = packetBuffer.position;
        // Fewer than nine bytes left gives the sentinel rather than an exception.
        if (packetBuffer.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] scrBuffer = new byte[9];
        System.arraycopy(packetBuffer.data, packetBuffer.position, scrBuffer, 0, 9);
        packetBuffer.position += 9;
        packetBuffer.setPosition(originalPosition);
        // reject the header unless the expected fixed bits are set
        if ((scrBuffer[0] & 0xc4) != 68 || (scrBuffer[2] & 4) != 4 || (scrBuffer[4] & 4) != 4
                || (scrBuffer[5] & 1) != 1 || (scrBuffer[8] & 3) != 3) {
            return -9223372036854775807L;
        }
        // The 33 bits are assembled from byte 0 bits 5-3 (bits 32-30) and 1-0, byte 1, byte 2 bits
        // 7-3 and 1-0, byte 3, and byte 4 bits 7-3. All value bits set gives 8589934591.
        return (long) (scrBuffer[0] & 0x38) >> 3 << 30
                | (long) (scrBuffer[0] & 0x03) << 28
                | (long) (scrBuffer[1] & 0xFF) << 20
                | (long) (scrBuffer[2] & 0xF8) >> 3 << 15
                | (long) (scrBuffer[2] & 0x03) << 13
                | (long) (scrBuffer[3] & 0xFF) << 5
                | (long) (scrBuffer[4] & 0xF8) >> 3;
    }

    /**
     * Empties the buffer, marks the first packet as seen and moves the input back to position 0;
     * always returns 0.
     */
    public final int resetFromStart(BufferedStreamReader input) {
        packetBuffer.reset(ArrayUtil.EMPTY_BYTES);
        seenFirstPacket = true;
        input.position = 0;
        return 0;
    }

    /**
     * Each byte is masked with 0xFF so negative bytes do not sign-extend; bytes 00 00 01 02 give
     * 258.
     */
    public final int readBigEndianInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24)
                | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8)
                | (data[offset + 3] & 0xFF);
    }
}
