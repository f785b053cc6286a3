/*
 * Drives seeking in an Ogg stream as a state machine spread over repeated read() calls: state 0
 * starts, 1 scans to the last page to learn the total granule count, 2 bisects toward a target
 * granule, 3 skips forward page by page, and 4 is idle. Each read returns a byte position the
 * caller must move the input to before calling again, -1 when idle, or -(granule + 2) once a seek
 * has landed. seek() sets the target, resets the search bounds and enters state 2. getSeekMap
 * offers an OggSeekMap only once totalGranules is non-zero.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggExtractor implements SeekMap {
    public final OggPageReader dataSource;
    public final OggPageHeader pageHeader = new OggPageHeader();
    public final long startOffset;
    public final long endOffset;
    public long startPosition;
    public int state;
    public long totalGranules;
    public long targetGranule;
    public long searchLowPosition;
    public long searchHighPosition;
    public long searchLowGranule;
    public long searchHighGranule;

    public OggExtractor(OggPageReader dataSource, long startOffset, long endOffset, long firstPayloadPageSize,
            long firstPayloadPageGranulePosition, boolean canSeek) {
        // The byte range must be non-empty and start at a non-negative offset.
        Checks.checkArgument(startOffset >= 0 && endOffset > startOffset);
        this.dataSource = dataSource;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // When the first payload page already covers the whole range (for example start 0, end
        // 4000, page size 4000), or canSeek is set, its granule is taken as the total and the end
        // scan is skipped.
        if (firstPayloadPageSize == (endOffset - startOffset) || canSeek) {
            this.totalGranules = firstPayloadPageGranulePosition;
            this.state = 4;
        } else {
            this.state = 0;
        }
    }

    @Override
    public long read(BufferedStreamReader input) throws IOException, InterruptedException {
        int state = this.state;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state == 4) {
                            // Idle: there is nothing to do until seek() is called.
                            return -1;
                        }
                        throw new IllegalStateException();
                    }
                } else {
                    long nextPosition;
                    // Check searching interval (low, high), is it empty?
                    if (searchLowPosition != searchHighPosition) {
                        long position = input.streamPosition;
                        // No page header lies between here and the high bound, so the search
                        // restarts from the low bound; if the reader is already there, no page
                        // exists at all.
                        if (!findCapturePattern(input, searchHighPosition)) {
                            nextPosition = searchLowPosition;
                            if (nextPosition == position) {
                                throw new IOException("No ogg page can be found.");
                            }
                        } else {
                            pageHeader.populate(input, false);
                            input.position = 0;
                            long pageGranuleDelta = targetGranule - pageHeader.granulePosition;
                            int pageSize = pageHeader.headerSize + pageHeader.payloadSize;
                            // Found the right page?
                            if (0 > pageGranuleDelta || pageGranuleDelta >= 72000) {
                                // Get a new searching interval, by changing low or high
                                if (pageGranuleDelta < 0) {
                                    searchHighPosition = position;
                                    searchHighGranule = pageHeader.granulePosition;
                                } else {
                                    // The target lies after this page, so the low bound moves past
                                    // the whole page.
                                    searchLowPosition = input.streamPosition + pageSize;
                                    searchLowGranule = pageHeader.granulePosition;
                                }
                                nextPosition = searchLowPosition;
                                // Check if the new interval is too small
                                if (searchHighPosition - nextPosition < 100000) {
                                    searchHighPosition = nextPosition;
                                } else {
                                    // Guess the new position to seek to in the body of the stream
                                    long requiredRewind = pageGranuleDelta <= 0 ? 2 : 1;
                                    long rewindPosition = input.streamPosition - pageSize * requiredRewind;
                                    // Linear interpolation over the interval: with low 0, high
                                    // 1000000, granules 0 to 1000000 and a delta of 200000, the
                                    // guess is 200000 bytes past the rewind position, then clamped
                                    // into low to high-1.
                                    nextPosition = ValueUtil.constrainValue(
                                            (searchHighPosition - searchLowPosition) * pageGranuleDelta
                                                    / (searchHighGranule - searchLowGranule) + rewindPosition,
                                            searchLowPosition, searchHighPosition - 1);
                                }
                            } else {
                                // The target falls within this page's window, so bisection is
                                // done.
                                nextPosition = -1;
                            }
                        }
                    } else {
                        nextPosition = -1;
                    }
                    if (nextPosition != -1) {
                        return nextPosition;
                    }
                    // Bisection has finished; the page-by-page scan below finds the exact page.
                    this.state = 3;
                }
                pageHeader.populate(input, false);
                // Skips whole pages while their granule is at or below the target, recording each
                // one's end and granule as the low bound, and stops at the first page past the
                // target.
                while (pageHeader.granulePosition <= targetGranule) {
                    int pageSize = pageHeader.headerSize + pageHeader.payloadSize;
                    input.skipFully(pageSize);
                    searchLowPosition = input.streamPosition;
                    searchLowGranule = pageHeader.granulePosition;
                    pageHeader.populate(input, false);
                }
                input.position = 0;
                this.state = 4;
                // The landed granule is returned as -(g + 2) so it stays below -1 and cannot be
                // mistaken for the idle -1 or a byte position; granule 0 gives -2.
                return -(searchLowGranule + 2);
            }
        } else {
            startPosition = input.streamPosition;
            this.state = 1;

            // 65307 bytes is the largest possible Ogg page
            long lastPageSearchPosition = endOffset - 65307;
            if (lastPageSearchPosition > startPosition) {
                return lastPageSearchPosition;
            }
        }

        // No page header before the end offset means the stream ended early.
        if (!findCapturePattern(input, endOffset)) {
            throw new EOFException();
        }
        pageHeader.reset();
        // Header type bit 0x04 is the Ogg end-of-stream flag; pages are read until it appears or
        // the end offset is reached, leaving the last page's granule in the header.
        while (((pageHeader.type & 0x04) != 0x04) && (input.streamPosition < endOffset)) {
            pageHeader.populate(input, false);
            input.skipFully(pageHeader.headerSize + pageHeader.payloadSize);
        }
        totalGranules = pageHeader.granulePosition;
        this.state = 4;
        // The caller is sent back to where the scan began.
        return startPosition;
    }

    // SeekMap implementation.

    @Override
    public SeekPoints getSeekMap() {
        return totalGranules != 0 ? new OggSeekMap() : null;
    }

    @Override
    public void seek(long timeUs) {
        // The target is clamped into 0 to totalGranules-1 (with 48000 granules, 50000 becomes
        // 47999), and the search interval is reset to the whole byte range and granule span.
        targetGranule = ValueUtil.constrainValue(timeUs, 0, totalGranules - 1);
        state = 2;
        searchLowPosition = startOffset;
        searchHighPosition = endOffset;
        searchLowGranule = 0;
        searchHighGranule = totalGranules;
    }

    // Internal methods.

    public final boolean findCapturePattern(BufferedStreamReader input, long maxSearchPosition)
            throws IOException, InterruptedException {
        // The extra 3 bytes let a pattern that begins right at maxSearchPosition be matched in
        // full; the limit never passes endOffset.
        long searchLimitPosition = Math.min(maxSearchPosition + 3, endOffset);
        byte[] buffer = new byte[2048];
        int bytesSearched = buffer.length;
        while (true) {
            // The last window shrinks to what remains before the limit; fewer than 4 bytes cannot
            // hold "OggS".
            if (input.streamPosition + bytesSearched > searchLimitPosition) {
                bytesSearched = (int) (searchLimitPosition - input.streamPosition);
                if (bytesSearched < 4) {
                    return false;
                }
            }
            input.peekFully(buffer, 0, bytesSearched, false);
            for (int i = 0; i < bytesSearched - 3; i++) {
                if (buffer[i] == 'O'
                        && buffer[i + 1] == 'g'
                        && buffer[i + 2] == 'g'
                        && buffer[i + 3] == 'S') {
                    // Leaves the input positioned at the start of the found header.
                    input.skipFully(i);
                    return true;
                }
            }
            // Advances by the window minus 3 bytes so that a pattern split across two windows is
            // still found.
            input.skipFully(bytesSearched - 3);
        }
    }

    public final class OggSeekMap implements SeekPoints {

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public SeekPoints.Result getSeekPoints(long timeUs) {
            // The time is scaled by bytesPerSecond, mapped proportionally onto the byte range by
            // totalGranules, moved back by 30000 bytes and clamped into the range.
            long position = (dataSource.bytesPerSecond * timeUs) / 1000000L;
            long estimatedPosition = startOffset + (position * (endOffset - startOffset)) / totalGranules
                    - 30000;
            return new SeekPoints.Result(new SeekPoint(timeUs, ValueUtil.constrainValue(estimatedPosition, startOffset,
                    endOffset - 1)));
        }

        @Override
        public long getDurationUs() {
            // For example, 96000 granules at a bytesPerSecond of 48000 gives 2000000 µs.
            return totalGranules * 1000000 / dataSource.bytesPerSecond;
        }

    }
}
