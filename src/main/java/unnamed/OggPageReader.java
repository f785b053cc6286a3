/*
 * Abstract base for reading one Ogg stream. It holds a packet reader plus timing and seek state.
 * Subclasses supply seekStep, which fills a ReadResult from packet data, and readTimestamp.
 * startSeek resets the state either fully, with a new result holder and state 0, or only into
 * state 1.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

public abstract class OggPageReader {

    public final OggPacketReader bufferReader = new OggPacketReader();
    public int bytesPerSecond;
    public long durationUs;
    public long startTimeUs;
    public ReadResult seekHolder;
    public boolean visited;

    public boolean seeking;
    public int seekState;
    public long searchStartUs;
    public ExtractorOutput2 seekMapSource;
    public SeekMap seekMap;
    public TrackOutput extractorOutput;
    public long timestampUs;

    public static class ReadResult {
        public Format format;
        public SeekMap seekMap;
    }

    public long timeUsToBytes(long timeUs) {
        // The int rate is widened to long before multiplying. For example, 16000 bytes per second
        // and 2,000,000 microseconds give 32000 bytes.
        return bytesPerSecond * timeUs / 1000000L;
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    public void startSeek(boolean reset) {
        if (reset) {
            seekHolder = new ReadResult();
            searchStartUs = 0;
            seekState = 0;
        } else {
            seekState = 1;
        }

        // Both branches clear the duration and mark the start time as unknown with -1.
        durationUs = 0;
        startTimeUs = -1;
    }

    public static final class UnseekableSeekMap implements SeekMap {

      @Override
      public long findPosition(BufferedStreamReader input) {
          return -1;
      }

      @Override
      public SeekPoints createSeekPoints() {
        return new SeekPoints.ConstantSeekMap(-9223372036854775807L, 0L);
      }

      @Override
      public void seekTo(long position) {
      }
    }

    public abstract boolean seekStep(
            ParsableByteArray data,
            long position,
            OggPageReader.ReadResult holder)
            throws IOException, InterruptedException;

    public abstract long readTimestamp(ParsableByteArray packet);

}
