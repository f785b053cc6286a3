/*
 * Pulls an Ogg-paged stream through a state machine held in the chosen OggPageReader. sniff or the
 * first read picks a reader subclass from the first page's payload. read then parses header
 * packets, installs a seek map and writes one sample per packet, and seek clears the packet state
 * and retargets the seek map. init must run before the first read, because read asks the stored
 * output for its track. The reader's seekState drives read: 0 reads headers, 1 skips to the
 * payload start, 2 reads or seeks pages, 3 marks end of input, and any other value throws.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;

/**
 * Extracts {@code .ogg} streams.
 * <p>
 * Call {@link #sniff(BufferedStreamReader)} to determine if this class can be used to extract data
 * from the {@link BufferedStreamReader}, and if the method returns true, call {@link #read(BufferedStreamReader,
 * PositionHolder)} to extract it.
 */
public class BitstreamSniffingExtractor implements Extractor2 {

  /**
   * Set by init; read asks it for track 0 of type 1 and later hands it the seek map.
   */
  public ExtractorOutput2 output;
  /**
   * Created by detectStreamType; stays null until a sniff or the first read succeeds, and seek
   * does nothing while it is null.
   */
  public OggPageReader reader;
  /**
   * Keeps the track and seek-map wiring in read to a single run per extractor.
   */
  public boolean outputInitialized;

  @Override
  public void release() {
  }

  @Override
  public int read(BufferedStreamReader input, PositionHolder seekPosition) throws IOException, InterruptedException {
    // Without a prior sniff the stream type is detected here, and peekBufferPosition is reset so
    // the peeked header bytes are read again as normal data.
    if (reader == null) {
      if (!detectStreamType(input)) {
        throw new ParserException("Failed to determine bitstream type");
      }
      input.peekBufferPosition = 0;
    }
    // The output becomes the reader's seek map sink and the track its sample sink before
    // startSeek(true) runs.
    if (!outputInitialized) {
      TrackOutput trackOutput = output.track(0, 1);
      output.endTracks();
      OggPageReader reader = this.reader;
      reader.seekMapSource = output;
      reader.extractorOutput = trackOutput;
      reader.startSeek(true);
      outputInitialized = true;
    }
    OggPageReader reader = this.reader;
    int seekState = reader.seekState;
    // State 0: each loop pass reads one packet and passes it to readHeaders, which returns true
    // while more header packets are expected. The first false leaves through the branch at the top
    // of the loop.
    if (seekState == 0) {
      boolean readingHeaders = true;
      while (true) {
        if (!readingHeaders) {
          Format format = reader.setupData.format;
          reader.bytesPerSecond = format.sampleRate;
          // The formatSet flag lets the format reach the track only once.
          if (!reader.formatSet) {
            reader.extractorOutput.format(format);
            reader.formatSet = true;
          }
          // The setup data's seeker wins if present. An unknown stream length (-1) gives an
          // unseekable map. Otherwise a DefaultPageSeeker is built from the payload start, the
          // stream length and the current page's size and granule, with type bit 4 passed as
          // lastPage.
          PageSeeker seeker = reader.setupData.oggSeeker;
          if (seeker != null) {
            reader.seekMap = seeker;
          } else if (input.streamLength == -1L) {
            reader.seekMap = new OggPageReader.UnseekableSeeker(null);
          } else {
            OggPageHeader pageHeader = reader.bufferReader.pageHeader;
            boolean lastPage = (pageHeader.type & 4) != 0;
            reader.seekMap = new DefaultPageSeeker(reader, reader.payloadStartPosition, input.streamLength,
                pageHeader.headerSize + pageHeader.payloadSize, pageHeader.granulePosition, lastPage);
          }
          // Setup data is dropped once headers are done, so the next call goes straight to state
          // 2.
          reader.setupData = null;
          reader.seekState = 2;
          ParsableByteArray packetBuffer = reader.bufferReader.packetBuffer;
          byte[] data = packetBuffer.data;
          // The packet array is replaced by a copy of length max(65025, limit) unless it already
          // holds exactly 65025 bytes; a 300-byte array with limit 120 becomes 65025 bytes.
          if (data.length != 65025) {
            packetBuffer.data = Arrays.copyOf(data, Math.max(65025, packetBuffer.limit));
          }
          return 0;
        }
        // End of input while reading headers ends extraction with -1.
        if (!reader.bufferReader.readPacket(input)) {
          reader.seekState = 3;
          break;
        }
        long position = input.position;
        long payloadStart = reader.payloadStartPosition;
        // A nonzero packetLength tells state 2 that the packet which ended the header phase is
        // still in the buffer, so it is written before any new read.
        reader.packetLength = position - payloadStart;
        readingHeaders = reader.readHeaders(reader.bufferReader.packetBuffer, payloadStart, reader.setupData);
        if (readingHeaders) {
          reader.payloadStartPosition = input.position;
        }
      }
    } else {
      if (seekState == 1) {
        // State 1 skips payloadStartPosition bytes, cast to int, then moves on to state 2.
        input.skipFully((int) reader.payloadStartPosition);
        reader.seekState = 2;
        return 0;
      }
      if (seekState != 2) {
        throw new IllegalStateException();
      }
      // A result of 0 or more is a file position to jump to, returned with 1. -1 goes on to read
      // packets. Below -1 it encodes a granule: -5 gives onSeekProcessed(3).
      long position = reader.seekMap.read(input);
      if (position >= 0L) {
        seekPosition.position = position;
        return 1;
      }
      if (position < -1L) {
        reader.onSeekProcessed(-(position + 2L));
      }
      // The seeking flag limits handing the seek map to the output to the first pass through state
      // 2.
      if (!reader.seeking) {
        SeekMap2 seekMap = reader.seekMap.createSeekMap();
        reader.seekMapSource.seekMap(seekMap);
        reader.seeking = true;
      }
      if (reader.packetLength > 0L || reader.bufferReader.readPacket(input)) {
        reader.packetLength = 0L;
        ParsableByteArray packet = reader.bufferReader.packetBuffer;
        long granules = reader.preparePayload(packet);
        if (granules >= 0L) {
          long currentGranule = reader.currentGranule;
          // Packets ending before startTimeUs are dropped. The first one reaching it is written,
          // and startTimeUs becomes -1 so every later packet passes. The time uses the granule
          // before this packet: granule 96000 at bytesPerSecond 48000 gives 2000000 us.
          if (currentGranule + granules >= reader.startTimeUs) {
            long timeUs = currentGranule * 1000000L / reader.bytesPerSecond;
            reader.extractorOutput.sampleData(packet, packet.limit);
            reader.extractorOutput.sampleMetadata(timeUs, 1, packet.limit, 0, null);
            reader.startTimeUs = -1L;
          }
        }
        reader.currentGranule += granules;
        return 0;
      }
      // No packet left: state 3, and -1 reports end of input.
      reader.seekState = 3;
    }
    return -1;
  }

  @Override
  public boolean sniff(BufferedStreamReader input) throws IOException, InterruptedException {
    try {
      return detectStreamType(input);
    } catch (ParserException e) {
      return false;
    }
  }

  @Override
  public void seek(long position, long timeUs) {
    OggPageReader reader = this.reader;
    if (reader != null) {
      // The page header, packet buffer, segment index and pending flag are cleared so the next
      // read starts on a fresh page.
      OggPacketReader reader2 = reader.bufferReader;
      reader2.pageHeader.reset();
      reader2.packetBuffer.reset();
      reader2.currentSegment = -1;
      reader2.pendingPacket = false;
      // Position 0 restarts via startSeek. Any other position is ignored while headers are still
      // being read (state 0); otherwise timeUs becomes granules, e.g. bytesPerSecond 48000 and
      // 2000000 us give startTimeUs 96000.
      if (position == 0) {
        reader.startSeek(!reader.seeking);
      } else {
        if (reader.seekState == 0) {
          return;
        }
        reader.startTimeUs = (reader.bytesPerSecond * timeUs) / 1000000;
        reader.seekMap.startSeek(reader.startTimeUs);
        reader.seekState = 2;
      }
    }
  }

  @Override
  public void init(ExtractorOutput2 output) {
    this.output = output;
  }

  /**
   * Determines the reader for the file by sniffing the contents.
   *
   * @param input The {@link BufferedStreamReader} to sniff.
   * @return Whether sniffing was successful.
   * @throws IOException If there was an error while sniffing.
   * @throws InterruptedException If there was an error while sniffing.
   */
  public final boolean detectStreamType(BufferedStreamReader input) throws IOException, InterruptedException {
    // Only a page whose type has bit 0x02 set qualifies, and at most 8 payload bytes are peeked,
    // so a 3-byte payload peeks 3. The candidates are tried in order: a 127 byte followed by the
    // int 1179402563, then a type-1 Vorbis header, then SignatureStreamReader.SIGNATURE.
    OggPageHeader pageHeader = new OggPageHeader();
    if (!pageHeader.populate(input, true) || (pageHeader.type & 0x02) != 0x02) {
      return false;
    }
    int previousHeaderSize = Math.min(pageHeader.payloadSize, 8);
    ParsableByteArray scratch = new ParsableByteArray(previousHeaderSize);
    input.peekFully(scratch.data, 0, previousHeaderSize, false);

    scratch.setPosition(0);
    // The bytesLeft check of 5 covers the one-byte read plus the four-byte read.
    if (scratch.bytesLeft() >= 5 && scratch.readUnsignedByte() == 127 && scratch.readUnsignedInt() == 1179402563L) {
      reader = new VorbisReader();
    } else {
      scratch.setPosition(0);
      boolean isHeader = false;
      try {
        isHeader = VorbisHeaders.checkVorbisHeader(1, scratch, true);
      } catch (ParserException e) {
        // not a matching header, try the next reader
      }
      if (isHeader) {
        reader = new HeaderStreamReader();
      } else {
        scratch.setPosition(0);
        int bytesLeft = scratch.bytesLeft();
        byte[] signature = SignatureStreamReader.SIGNATURE;
        boolean matches;
        if (bytesLeft < signature.length) {
          matches = false;
        } else {
          byte[] header = new byte[signature.length];
          int length = signature.length;
          System.arraycopy(scratch.data, scratch.position, header, 0, length);
          scratch.position += length;
          matches = Arrays.equals(header, SignatureStreamReader.SIGNATURE);
        }
        if (!matches) {
          return false;
        }
        reader = new SignatureStreamReader();
      }
    }
    return true;
  }
}
