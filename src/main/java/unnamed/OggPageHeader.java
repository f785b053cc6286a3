package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads and stores the header of an Ogg page.
 */
public final class OggPageHeader {

  /**
   * The segment count is one unsigned byte, so 255 entries always fit segmentTable and scratch.
   */
  private static final int MAX_SEGMENT_COUNT = 255;
  private static final int EMPTY_PAGE_HEADER_SIZE = 27;
  /** The "OggS" capture pattern. */
  private static final long CAPTURE_PATTERN = 0x4f676753L;
  private static final int STREAM_STRUCTURE_VERSION = 0;

  public int revision;
  public int type;
  public long granulePosition;
  public int pageSegmentCount;
  public int headerSize;
  public int payloadSize;

  /**
   * Segment lengths of the current page, one entry per segment.
   */
  public final int[] segmentTable = new int[MAX_SEGMENT_COUNT];
  public final ParsableByteArray scratch = new ParsableByteArray(MAX_SEGMENT_COUNT);

  /**
   * Resets all page header fields.
   */
  public void reset() {
    revision = 0;
    type = 0;
    granulePosition = 0;
    pageSegmentCount = 0;
    headerSize = 0;
    payloadSize = 0;
  }

  /**
   * 从流中填充此页头。
   *
   * @param input           输入 {@link DefaultExtractorInput}.
   * @param quiet           如果为 {@code true},则不抛出异常
   * @return  {@code true} 如果页头数据成功从流中读取
   */
  public boolean populate(DefaultExtractorInput input, boolean quiet)
      throws IOException, InterruptedException {
    scratch.reset();
    // Fields are cleared first, so a failed populate leaves them zero.
    reset();

    // When the length is known (-1 means unknown), at least 27 bytes must remain past input.d()
    // before the fixed header is peeked.
    if (!(input.getLength() == -1 || (input.getLength() - input.d()) >= EMPTY_PAGE_HEADER_SIZE)
        || !input.peekFully(scratch.data, 0, EMPTY_PAGE_HEADER_SIZE, true)) {
      // We didn't read into the buffer.
      if (quiet) {
        return false;
      } else {
        throw new EOFException();
      }
    }

    long hdr = scratch.readUnsignedInt();
    if (hdr != CAPTURE_PATTERN) {
      if (quiet) {
        return false;
      } else {
        throw new ParserException("expected OggS capture pattern at begin of page");
      }
    }

    revision = scratch.readUnsignedByte();
    if (revision != STREAM_STRUCTURE_VERSION) {
      if (quiet) {
        return false;
      } else {
        throw new ParserException("unsupported bit stream revision");
      }
    }

    type = scratch.readUnsignedByte();
    granulePosition = scratch.readLittleEndianLong();
    // Skip the bit stream serial number, page sequence number and checksum.
    scratch.h();
    scratch.h();
    scratch.h();

    // Read the segment table.
    pageSegmentCount = scratch.readUnsignedByte();
    // Example: 3 segments give a header of 27 + 3 = 30 bytes.
    headerSize = EMPTY_PAGE_HEADER_SIZE + pageSegmentCount;

    // The segment table is peeked into the start of scratch, over the fixed header bytes already
    // parsed.
    scratch.reset();
    input.peekFully(scratch.data, 0, pageSegmentCount, false);

    // Calculate the total payload size.
    for (int i = 0; i < pageSegmentCount; i++) {
      segmentTable[i] = scratch.readUnsignedByte();
      // The payload is the sum of the segment lengths, at most 255 * 255 = 65025 bytes.
      payloadSize += segmentTable[i];
    }

    return true;
  }

}
