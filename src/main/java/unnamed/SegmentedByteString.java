/*
 * A read-only byte string over the first byteCount bytes of a buffer, built without copying: the
 * constructor keeps each segment's backing array and marks the segment shared. directory holds two
 * halves, cumulative end offsets first, then each segment's start position within its array.
 * getByte, rangeEquals, toByteArray and write find bytes through segmentIndex and that table,
 * while text and encoding methods first flatten to a contiguous ByteString5.
 */
package unnamed;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString5 {
    public final transient byte[][] segments;
    public final transient int[] directory;

    public SegmentedByteString(Buffer2 buffer, int byteCount) {
        super(null);
        // Rejects a byteCount larger than the buffer's size before any segment is walked.
        SegmentUtil.checkOffsetAndCount(buffer.size, 0, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;
        // The first pass only counts segments so both arrays can be sized exactly in the second.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment. This should not happen!
            }
            offset += (s.limit - s.pos);
            segmentCount++;
        }

        // Walk through the buffer again to assign segments and build the directory.
        this.segments = new byte[segmentCount][];
        // Example: two segments holding 5 and 3 readable bytes, starting at positions 0 and 10,
        // with byteCount 8, give directory [5, 8, 0, 10].
        this.directory = new int[segmentCount * 2];
        offset = 0;
        segmentCount = 0;
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            segments[segmentCount] = s.data;
            offset += (s.limit - s.pos);
            // Despite sharing more bytes, only report having up to byteCount.
            directory[segmentCount] = Math.min(offset, byteCount);
            directory[segments.length + segmentCount] = s.pos;
            s.shared = true;
            segmentCount++;
        }
    }

    /** Returns a byte string equivalent to this byte string. */
    public final ByteString5 toByteString() {
        return new ByteString5(toByteArray());
    }

    public final int segmentIndex(int pos) {
        // Searches the cumulative ends for pos + 1; a match is the segment, otherwise the
        // insertion point is. With ends [5, 8], pos 4 finds 5 at index 0, and pos 5 inserts at 1.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    @Override public String utf8() {
        return toByteString().utf8();
    }

    @Override public String base64() {
        return toByteString().base64();
    }

    @Override public String hex() {
        return toByteString().hex();
    }

    @Override public ByteString5 toAsciiLowerCase() {
        return toByteString().toAsciiLowerCase();
    }

    @Override public ByteString5 substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override public byte getByte(int pos) {
        // Bounds are checked against the total size, the last cumulative end.
        SegmentUtil.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int segment = segmentIndex(pos);
        // Example with directory [5, 8, 0, 10]: pos 6 lies in segment 1, offset 5, start 10, so
        // segments[1][11] is read.
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int segmentPos = directory[segments.length + segment];
        return segments[segment][pos - segmentOffset + segmentPos];
    }

    @Override public int size() {
        return directory[segments.length - 1];
    }

    @Override public byte[] toByteArray() {
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentOffset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];
            // Each segment's slice is copied in order; its length is the gap between consecutive
            // cumulative ends.
            System.arraycopy(segments[s], segmentPos, result, segmentOffset,
                    nextSegmentOffset - segmentOffset);
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }

    @Override public byte[] internalArray() {
        return toByteArray();
    }

    @Override public void write(Buffer2 buffer) {
        int segmentOffset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];
            int segmentSize = nextSegmentOffset - segmentOffset;

            Segment segment = new Segment(
                    segments[s], segmentPos, segmentPos + segmentSize, true, false);
            // On an empty buffer the first segment becomes a one-element circular list; later ones
            // go before head, at the tail.
            if (buffer.head == null) {
                buffer.head = segment.next = segment.prev = segment;
            } else {
                buffer.head.prev.push(segment);
            }

            segmentOffset = nextSegmentOffset;
        }
        // Buffer size grows by the total bytes appended, which is the last cumulative end.
        buffer.size += segmentOffset;
    }

    @Override public boolean rangeEquals(
            int offset, ByteString5 other, int otherOffset, int byteCount) {
        // An out-of-range request returns false instead of throwing.
        if (offset < 0 || offset > size() - byteCount) return false;
        int segment = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
            // Takes the smaller of the remaining count and the bytes left in this segment after
            // offset, so a range crossing segments is compared in pieces.
            int segmentSize = Math.min(byteCount, segmentOffset + (directory[segment] - segmentOffset) - offset);
            int segmentPos = directory[segments.length + segment];
            // Each piece is compared by the other string's own array comparison, so the other side
            // may also be segmented.
            if (!other.rangeEquals(otherOffset,
                    segments[segment], segmentPos + (offset - segmentOffset), segmentSize)) {
                return false;
            }
            offset += segmentSize;
            otherOffset += segmentSize;
            byteCount -= segmentSize;
            segment++;
        }
        return true;
    }

    @Override public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Both ranges are checked first; failure returns false.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int segment = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
            int segmentSize = Math.min(byteCount, segmentOffset + (directory[segment] - segmentOffset) - offset);
            int segmentPos = directory[segments.length + segment];
            if (!SegmentUtil.arrayRangeEquals(
                    segments[segment], segmentPos + (offset - segmentOffset),
                    other, otherOffset, segmentSize)) {
                return false;
            }
            offset += segmentSize;
            otherOffset += segmentSize;
            byteCount -= segmentSize;
            segment++;
        }
        return true;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString5) {
            ByteString5 that = (ByteString5) o;
            // Equal to any ByteString5 with the same size and contents, regardless of how either
            // stores its bytes.
            return that.size() == size() && rangeEquals(0, that, 0, size());
        }

        return false;
    }

    @Override public int hashCode() {
        int result = hash;
        // The hash is cached in the field; zero means not yet computed, so contents hashing to 0
        // are rehashed on each call.
        return result != 0 ? result : (hash = Arrays.hashCode(toByteArray()));
    }

    @Override public String toString() {
        return toByteString().toString();
    }

    /**
     * Serialization writes a flat ByteString5 in place of this object, whose array fields are
     * transient.
     */
    private Object writeReplace() {
        return toByteString();
    }
}
