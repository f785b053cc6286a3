/*
 * Consumes sample data from the input without keeping it, so a track can be skipped. Metadata and
 * format calls are ignored.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.EOFException;
import java.io.IOException;

/**
 * A {@link TrackOutput} that skips all data written to it.
 */
public final class ExtractorTrackOutput implements TrackOutput {

  @Override
  public int sampleData(BufferedStreamReader inputStream, int length, boolean allowEndOfInput)
          throws IOException, InterruptedException {
    // Bytes already peeked are consumed first; only when none are buffered is data read from the
    // source, at most length bytes and no more than the scratch array holds.
    int bytesAppended = Math.min(inputStream.peekBufferLength, length);
    inputStream.updatePeekBuffer(bytesAppended);
    if (bytesAppended == 0) {
      byte[] data = inputStream.scratch;
      int maxReadLength = Math.min(length, data.length);
      bytesAppended = inputStream.readFromSource(
              data, 0, maxReadLength, 0, true);
    }
    inputStream.advancePosition(bytesAppended);
    // -1 marks end of input; it is returned only when the caller allows it, otherwise EOFException
    // is thrown.
    if (bytesAppended == -1) {
      if (allowEndOfInput) {
        return -1;
      }
      throw new EOFException();
    }
    return bytesAppended;
  }

  @Override
  public void sampleData(ParsableByteArray data, int length) {
    // Skips by moving the read position forward without copying anything.
    data.setPosition(data.position + length);
  }

  @Override
  public void sampleMetadata(
          long timeUs, int flags, int size, int offset, SampleMetadata encryptionData) {
  }

  @Override
  public void format(Format format) {
  }

}
