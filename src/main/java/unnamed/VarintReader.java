/*
 * Reads a variable-length integer of 1 to 8 bytes, whose length is given by the first set bit of
 * its first byte. If reading the remaining bytes throws, readState stays 1, so the next call
 * reuses the stored first byte and length instead of reading it again.
 */
package unnamed;

import java.io.IOException;

/**
 * Reads variable-length integers whose byte length is marked by the leading bits of the first byte.
 */
public final class VarintReader {

	/**
	 * The mask at index i marks a total length of i + 1 bytes, checked from the high bit down.
	 */
	public static final long[] LENGTH_MASKS = new long[]{
			0x80L, 0x40L, 0x20L, 0x10L,
			0x08L, 0x04L, 0x02L, 0x01L};

	public final byte[] scratchBuffer;

	public int readState;
	public int varintLength;

	public VarintReader() {
		scratchBuffer = new byte[8];
	}

	public long readVarint(BufferedStreamReader reader, boolean allowEndOfInput, boolean removeLengthMask, int maxLength) throws IOException, InterruptedException {
		if (readState == 0) {
			if (!reader.readFully(scratchBuffer, 0, 1, allowEndOfInput)) {
				// End of input
				return -1L;
			}
			// For example, a first byte of 0x40 fails 0x80, matches at index 1 and gives a length
			// of 2.
			varintLength = findVarintLength(scratchBuffer[0] & 0xFF);
			if (varintLength == -1) {
				throw new IllegalStateException("No valid varint length mask found");
			}
			readState = 1;
		}
		// An over-long varint returns -2 and resets the state, and its remaining bytes are left
		// unread.
		if (varintLength > maxLength) {
			readState = 0;
			// Varint is longer than allowed
			return -2L;
		}
		if (varintLength != 1) {
			reader.readFully(scratchBuffer, 1, varintLength - 1, false);
		}
		readState = 0;
		return parseVarint(scratchBuffer, varintLength, removeLengthMask);
	}

	public static long parseVarint(byte[] varint, int length, boolean removeLengthMask) {
		long value = ((long) varint[0]) & 0xFF;
		if (removeLengthMask) {
			// With removeLengthMask set, the marker bit is cleared. For example, bytes 0x40 0x05
			// give 5, and without the flag they give 0x4005.
			value &= ~LENGTH_MASKS[length - 1];
		}
		for (int i = 1; i < length; i++) {
			value <<= 8;
			value |= ((long) varint[i]) & 0xFF;
		}
		return value;
	}

	public static int findVarintLength(int firstByte) {
		for (int i = 0; i < LENGTH_MASKS.length; i++) {
			if ((LENGTH_MASKS[i] & firstByte) != 0) {
				return i + 1;
			}
		}
		// Only a zero first byte has no marker bit and reaches this point.
		return -1;
	}

}
