/*
 * Holds seek and timing state around a shared byte buffer. readPosition clears the buffer, marks
 * the input as ended, rewinds the reader to position 0 and returns 0.
 */
package unnamed;

public final class SeekState {

	public final SeekTimestamp timestampAdjuster = new SeekTimestamp(0L);
	public final ParsableByteArray buffer = new ParsableByteArray();

	public boolean sawEndOfInput;
	public boolean seeked;
	public long positionUs = -9223372036854775807L;
	public long timeUs = -9223372036854775807L;
	public long durationUs = -9223372036854775807L;
	public boolean seekable;

	public final int readPosition(BufferedStreamReader reader) {
		buffer.reset(ArrayUtil.EMPTY_BYTES);
		sawEndOfInput = true;
		reader.position = 0;
		return 0;
	}
}
