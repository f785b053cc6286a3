package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads whole Ogg packets from a page read by {@link OggPageHeader}.
 */
public final class OggPacketReader {
  public final OggPageHeader pageHeader = new OggPageHeader();
  /**
   * 65025 is 255 segments of 255 bytes, the largest page payload; packets spanning several pages
   * grow the array below.
   */
  public final ParsableByteArray packetBuffer =
      new ParsableByteArray(
          new byte[65025], 0);
  public int currentSegment = -1;
  public boolean pendingPacket;
  /** Number of segments read by the last call to {@link #readPacketLength}. */
  public int lacingIndex;

  /**
   * Reads an Ogg packet.
   *
   * @param bufferedInput The input to read from.
   * @return {@code true} for success, {@code false} if not enough packets to read
   * @throws IOException If reading from the input fails.
   * @throws InterruptedException If the thread is interrupted.
   */
  public boolean readPacket(BufferedStreamReader bufferedInput)
      throws IOException, InterruptedException {
    Checks.checkArgument(bufferedInput != null);

    // A packet returned by the previous call is discarded before the next one is read.
    if (pendingPacket) {
      pendingPacket = false;
      packetBuffer.reset();
    }

    // Read until we finish reading a packet
    while (!pendingPacket) {
      if (currentSegment < 0) {
        // We're at the start of a page
        if (!pageHeader.populate(bufferedInput, /* quiet= */ true)) {
          return false;
        }

        // Calculate where in the segment table to start reading
        int segmentIndex = 0;
        int segmentOffset = pageHeader.headerSize;

        // If we're in the middle of a packet, start where we left off
        if ((pageHeader.type & 0x01) == 0x01 && packetBuffer.limit == 0) {
          segmentOffset += readPacketLength(segmentIndex);
          segmentIndex += lacingIndex;
        }

        bufferedInput.skipFully(segmentOffset);
        currentSegment = segmentIndex;
      }

      // Read the segments and accumulate the total packet size
      int packetSize = readPacketLength(currentSegment);
      int nextSegment = currentSegment + lacingIndex;
      // Zero-length packets add nothing and leave pendingPacket false, so they are passed over.
      if (packetSize > 0) {
        if (packetBuffer.data.length < packetBuffer.limit + packetSize) {
          // Expand the buffer to contain the entire packet
          packetBuffer.data = Arrays.copyOf(packetBuffer.data, packetBuffer.limit + packetSize);
        }

        bufferedInput.readFully(packetBuffer.data, packetBuffer.limit, packetSize, false);
        packetBuffer.setLimit(packetBuffer.limit + packetSize);
        // A final lacing value of 255 means the packet continues in the next segment or on the
        // next page.
        pendingPacket = pageHeader.segmentTable[nextSegment - 1] != 255;
      }

      // If this was the end of the page, next page will start at a new segment
      // Otherwise, if we're at the end of a packet, this will leave currentSegment == nextSegment
      currentSegment = nextSegment == pageHeader.pageSegmentCount ? -1 : nextSegment;
    }
    return true;
  }

  /**
   * Returns the length of the packet that begins (or continues) on the page.
   *
   * @param startSegmentIndex Index in the segment table of the current page to start reading from.
   * @return The length of the read packet.
   */
  public final int readPacketLength(int startSegmentIndex) {
    // Sums lacing values up to the first one below 255 or the page end; values 255, 255, 10 give
    // 520 bytes and lacingIndex 3.
    int size = 0;
    lacingIndex = 0;

    // Iterate through this page's segments and accumulate length
    int currentSegment = startSegmentIndex;
    while (currentSegment + lacingIndex < pageHeader.pageSegmentCount) {
      int length = pageHeader.segmentTable[currentSegment + (lacingIndex++)];
      size += length;
      if (length != 0xFF) {
        // Packet ends in this segment
        break;
      }
    }
    return size;
  }
}
