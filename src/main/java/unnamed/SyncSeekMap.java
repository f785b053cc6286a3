package unnamed;

import java.io.IOException;

/**
 * Seeks in FLAC streams by searching for frame headers.
 */
public final class SyncSeekMap extends SeekingExtractor {

  /**
   * Frame size estimate: with a known maxFrameSize, the midpoint of min and max plus 1 (for
   * example, 2000 and 8000 give 5001). Otherwise fixed block size or 4096, times channels, times
   * bits per sample over 8, plus 64 (for example, 4096 * 2 * 16 / 8 + 64 = 16448).
   */
  public SyncSeekMap(FlacStreamMetadata streamInfo, int syncWord, long earliestSampleOffset, long dataEndPosition) {
      super(
          streamInfo::getSampleNumber,
          new SyncTimestampSearcher(streamInfo, syncWord),
          streamInfo.getDurationUs(),
          0L,
          streamInfo.totalSamples,
          earliestSampleOffset,
          dataEndPosition,
          streamInfo.maxFrameSize > 0
                  ? ((long) streamInfo.maxFrameSize + streamInfo.minFrameSize) / 2L + 1L
                  : (streamInfo.minBlockSizeSamples == streamInfo.maxBlockSizeSamples && streamInfo.minBlockSizeSamples > 0
                  ? streamInfo.minBlockSizeSamples : 4096L) * streamInfo.channels * streamInfo.bitsPerSample / 8L + 64L,
          Math.max(6, streamInfo.minFrameSize));
  }

  /** Searches for frames in flac streams using information from the flac headers. */
  public static final class SyncTimestampSearcher implements SeekingExtractor.SeekProcessor {
    public final FlacStreamMetadata stream;
    public final int syncWord;
    public final FlacFrameReader.SampleNumberHolder scratch;

    public SyncTimestampSearcher(FlacStreamMetadata streamInfo, int synword) {
      this.stream = streamInfo;
      this.syncWord = synword;
      scratch = new FlacFrameReader.SampleNumberHolder();
    }

    @Override
    public SeekingExtractor.SeekResult searchForTimestamp(DefaultExtractorInput input, long targetSampleIndex) throws IOException, InterruptedException {
      long initialPosition = input.position;
      long frameStartPosition = findNextFrame(input);

      long frameEndPosition = input.getPeekPosition();
      // Skips at least 6 bytes past the found header so the second search cannot return the same
      // frame.
      input.advancePeekPosition(Math.max(6, stream.minFrameSize), false);

      long nextFrameStartPosition = findNextFrame(input);
      long nextFrameEndPosition = input.getPeekPosition();

      // The values compared are sample numbers from findNextFrame. The target is found when it
      // lies in [first frame, next frame).
      if (frameStartPosition <= targetSampleIndex && nextFrameStartPosition > targetSampleIndex) {
         return SeekingExtractor.SeekResult.foundAt(frameEndPosition);
      } else if (nextFrameStartPosition <= targetSampleIndex) {
        return SeekingExtractor.SeekResult.seekRange(nextFrameStartPosition, nextFrameEndPosition);
      }
      return SeekingExtractor.SeekResult.positionFound(frameStartPosition, initialPosition);
    }

    @Override
    public void onSeekFinished() {
      SeekProcessorDefaults.onSeekFinished(this);
    }

    public final long findNextFrame(DefaultExtractorInput input) throws IOException, InterruptedException {
      // The search stops 6 bytes before the end. Reaching that point yields totalSamples.
      while (input.getPeekPosition() < input.streamLength - 6L) {
          long frameStart = input.getPeekPosition();
          byte[] marker = new byte[2];
          input.peekFully(marker, 0, 2, false);
          boolean frameFound;
          // Check for a frame header at the peek position, then move the peek position back to it.
          if (((marker[0] & 0xff) << 8 | marker[1] & 0xff) != syncWord) {
              // The peek position returns to frameStart whether or not the bytes match, so a found
              // frame leaves it at its header.
              input.peekBufferPosition = 0;
              input.advancePeekPosition((int) (frameStart - input.position), false);
              frameFound = false;
          } else {
              ParsableByteArray header = new ParsableByteArray(16);
              System.arraycopy(marker, 0, header.data, 0, 2);
              // Up to 14 more bytes follow the two sync bytes in a 16-byte buffer. The limit comes
              // from peekToLength.
              header.setLimit(Preconditions2.peekToLength(input, header.data, 2, 14));
              input.peekBufferPosition = 0;
              input.advancePeekPosition((int) (frameStart - input.position), false);
              frameFound = FlacFrameReader.checkAndReadFrameHeader(header, stream, syncWord, scratch);
          }
          if (frameFound) {
              break;
          }
          // Seek forward by 1 byte and try searching again.
          input.advancePeekPosition(1, false);
      }
      long peekPosition = input.getPeekPosition();
      long streamLength = input.streamLength;
      if (peekPosition >= streamLength - 6L) {
          // We failed to find a frame header, so seek to the end of the input and return the total sample
          // count as the stream's end sample.
          input.advancePeekPosition((int) (streamLength - input.getPeekPosition()), false);
          return stream.totalSamples;
      }
      // The frame header provides the frame's starting sample, so we return it and don't bother
      // reading the footer.
      return scratch.sampleNumber;
    }
  }
}
