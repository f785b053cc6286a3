/*
 * Finds the byte position for a target time by repeated interpolation between a known low point
 * and high point of the stream. startSearch builds a SearchState from the seek map bounds and the
 * adjusted target time. Each search call then either asks the caller to seek elsewhere, through
 * the PositionHolder and a return value of 1, or reads a SeekResult at the estimated position and
 * narrows the bounds. The search ends when the byte range is within searchRangeThreshold, the
 * target is found, or the reader reports no timestamp; finishSearch then drops the state and
 * releases the reader.
 */
package unnamed;

import java.io.IOException;

public abstract class SeekingExtractor {

    /**
     * Maps a requested time onto the stream's own timestamp scale before any interpolation.
     */
    public interface TimestampAdjuster {
        long adjust(long timeUs);
    }

    public interface SeekProcessor {

        /**
         * Returns the seek result for the given target time.
         *
         * @param input        Data source to read from.
         * @param targetTimeUs Adjusted target time of the search.
         * @return The seek result.
         */
        SeekResult readSeekResult(BufferedStreamReader input, long targetTimeUs)
                throws IOException, InterruptedException;

        /**
         * Called when the search finishes.
         */
        void release();
    }

    /**
     * Bounds of one search: the low and high fields move as SeekResults arrive, and timeUs
     * identifies the request for startSearch.
     */
    public static class SearchState {

        public final long timeUs;
        public final long adjustedTimeUs;
        public final long offset;

        public long lowPosition;

        public long lowTimeUs;
        public long highPosition;
        public long highTimeUs;

        /**
         * Next byte position to probe, recomputed from the bounds after each narrowing.
         */
        public long estimatedPosition;

        public SearchState(
                long timeUs,
                long adjustedTimeUs,
                long lowTimeUs,
                long highTimeUs,
                long lowPosition,
                long highPosition,
                long offset) {
            this.timeUs = timeUs;
            this.adjustedTimeUs = adjustedTimeUs;
            this.lowTimeUs = lowTimeUs;
            this.highTimeUs = highTimeUs;
            this.lowPosition = lowPosition;
            this.highPosition = highPosition;
            this.offset = offset;
            this.estimatedPosition = interpolatePosition(
                    adjustedTimeUs,
                    lowTimeUs,
                    highTimeUs,
                    lowPosition,
                    highPosition,
                    offset
            );
        }

        /**
         * Places the target in proportion to how far it lies between the two times, then pulls the
         * estimate back by a twentieth of itself and subtracts offset. With target 5,000,000,
         * times 0 and 10,000,000, positions 0 and 1,000,000 and offset 0, the estimate is 500,000
         * and the result is 475,000.
         */
        public static long interpolatePosition(
                long adjustedTimeUs,
                long lowTimeUs,
                long highTimeUs,
                long lowPosition,
                long highPosition,
                long offset) {
            // A range no wider than one byte or one microsecond cannot be split further, and this
            // check also keeps the divisor above zero.
            if (lowPosition + 1 >= highPosition || lowTimeUs + 1 >= highTimeUs) {
                return lowPosition;
            }
            long positionEstimate =
                    (long) ((adjustedTimeUs - lowTimeUs) * ((float) (highPosition - lowPosition) / (highTimeUs - lowTimeUs)));
            // The ratio is computed in float, so very large spans give an approximate estimate;
            // ArrayUtil.clamp bounds the result by lowPosition and highPosition - 1.
            return ArrayUtil.clamp(positionEstimate + lowPosition - offset - positionEstimate / 20, lowPosition, highPosition - 1);
        }
    }

    /**
     * Passes times through unchanged, for streams whose timestamps already match requested times.
     */
    public static final class IdentityTimestampAdjuster implements TimestampAdjuster {
        @Override
        public long adjust(long timeUs) {
            return timeUs;
        }
    }

    /**
     * Outcome of probing one position: type tells search how to move the bounds, and timestampUs
     * and position carry the new bound or the found point.
     */
    public static final class SeekResult {

        static final int TYPE_SEEK_TARGET_LOWER = -1;
        static final int TYPE_SEEK_TARGET_HIGHER = -2;
        static final int TYPE_NO_SEEKER = -3;
        private static final int TYPE_SEEK_TARGET_FOUND = 0;
        public static final SeekResult NO_TIMESTAMP_IN_RANGE_RESULT =
                new SeekResult(TYPE_NO_SEEKER, -9223372036854775807L, -1);
        public final int type;
        public final long timestampUs;
        public final long position;

        public SeekResult(int type, long timestampUs, long position) {
            this.type = type;
            this.timestampUs = timestampUs;
            this.position = position;
        }

        /**
         * Yields a TYPE_SEEK_TARGET_LOWER result, which search takes as the new high time and high
         * position.
         */
        public static SeekResult positionFound(long timestampUs, long position) {
            return new SeekResult(TYPE_SEEK_TARGET_LOWER, timestampUs, position);
        }

        /**
         * Carries only a position; search skips to it and ends.
         */
        public static SeekResult foundAt(long position) {
            return new SeekResult(TYPE_SEEK_TARGET_FOUND, -9223372036854775807L, position);
        }

        /**
         * Yields TYPE_SEEK_TARGET_HIGHER with lowerBoundary in timestampUs and upperBoundary in
         * position, which search takes as the new low time and low position.
         */
        public static SeekResult seekRange(long lowerBoundary, long upperBoundary) {
            return new SeekResult(TYPE_SEEK_TARGET_HIGHER, lowerBoundary, upperBoundary);
        }
    }

    /**
     * Each seek point comes from a single interpolation across the whole stream, using dataSize as
     * the offset.
     */
    public static class TimestampSeekMap implements SeekMap {

        public final long durationUs;
        public final long startPosition;
        public final long startTimeUs;
        public final long endPosition;
        public final long endTimeUs;
        public final TimestampAdjuster timestampAdjuster;
        public final long dataSize;

        public TimestampSeekMap(
                TimestampAdjuster timestampAdjuster,
                long durationUs,
                long startTimeUs,
                long endTimeUs,
                long startPosition,
                long endPosition,
                long dataSize) {
            this.timestampAdjuster = timestampAdjuster;
            this.durationUs = durationUs;
            this.startPosition = startPosition;
            this.startTimeUs = startTimeUs;
            this.endPosition = endPosition;
            this.endTimeUs = endTimeUs;
            this.dataSize = dataSize;
        }

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public SeekMap.SeekPoints getSeekPoints(long timeUs) {
            long position = SearchState.interpolatePosition(
                    timestampAdjuster.adjust(timeUs),
                    startTimeUs,
                    endTimeUs,
                    startPosition,
                    endPosition,
                    dataSize
            );
            return new SeekMap.SeekPoints(new SeekPoint(timeUs, position));
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }
    }

    /**
     * Supplies SeekResults during a search and is released by finishSearch.
     */
    public final SeekProcessor reader;
    public final TimestampSeekMap seekMap;
    /**
     * Set only between startSearch and finishSearch; search requires it to be set.
     */
    public SearchState searchState;
    /**
     * Byte span at or below which search stops and settles on the low position.
     */
    public final int searchRangeThreshold;

    public SeekingExtractor(
            TimestampAdjuster timestampAdjuster,
            SeekProcessor reader,
            long durationUs,
            long startTimeUs,
            long endTimeUs,
            long startPosition,
            long endPosition,
            long dataSize,
            int searchRangeThreshold) {
        this.reader = reader;
        this.searchRangeThreshold = searchRangeThreshold;
        seekMap = new TimestampSeekMap(
                timestampAdjuster,
                durationUs,
                startTimeUs,
                endTimeUs,
                startPosition,
                endPosition,
                dataSize
        );
    }

    /**
     * Loops until it has to return, and each pass that can skip forward reads one SeekResult and
     * tightens the bounds. A return of 1 means positionHolder holds where the caller must seek; 0
     * means input already sits at the chosen position.
     */
    public int search(BufferedStreamReader input, PositionHolder positionHolder)
            throws InterruptedException, IOException {
        Checks.checkNotNull(reader);
        while (true) {
            SearchState searchState = this.searchState;
            Checks.checkNotNull(searchState);
            long lowPosition = searchState.lowPosition;
            long highPosition = searchState.highPosition;
            long searchPosition = searchState.estimatedPosition;
            if (highPosition - lowPosition <= searchRangeThreshold) {
                finishSearch(/* foundTargetFrame= */ false, lowPosition);
                return handlePosition(input, lowPosition, positionHolder);
            }
            // A backward move or a jump over 256 KiB is not done by skipping. The caller is asked
            // to seek to the estimate, the state stays set, and the next call probes there.
            if (!skipToPosition(input, searchPosition)) {
                return handlePosition(input, searchPosition, positionHolder);
            }
            input.position = 0;
            SeekResult seekResult = reader.readSeekResult(input, searchState.adjustedTimeUs);
            switch (seekResult.type) {
                // The result becomes the new high bound, and the estimate is recomputed inside the
                // narrower range.
                case SeekResult.TYPE_SEEK_TARGET_LOWER:
                    long timestampUs = seekResult.timestampUs;
                    long position = seekResult.position;
                    searchState.highTimeUs = timestampUs;
                    searchState.highPosition = position;
                    searchState.estimatedPosition = SearchState.interpolatePosition(
                            searchState.adjustedTimeUs,
                            searchState.lowTimeUs,
                            timestampUs,
                            searchState.lowPosition,
                            position,
                            searchState.offset
                    );
                    break;
                // The result becomes the new low bound.
                case SeekResult.TYPE_SEEK_TARGET_HIGHER:
                    timestampUs = seekResult.timestampUs;
                    position = seekResult.position;
                    searchState.lowTimeUs = timestampUs;
                    searchState.lowPosition = position;
                    searchState.estimatedPosition = SearchState.interpolatePosition(
                            searchState.adjustedTimeUs,
                            timestampUs,
                            searchState.highTimeUs,
                            position,
                            searchState.highPosition,
                            searchState.offset
                    );
                    break;
                case SeekResult.TYPE_SEEK_TARGET_FOUND:
                    // The state is cleared before the final skip, so any later search needs a
                    // fresh startSearch.
                    finishSearch(/* foundTargetFrame= */ true, seekResult.position);
                    skipToPosition(input, seekResult.position);
                    return handlePosition(input, seekResult.position, positionHolder);
                case SeekResult.TYPE_NO_SEEKER:
                    // With no timestamp to go on, the search settles on the position just probed.
                    finishSearch(/* foundTargetFrame= */ false, searchPosition);
                    return handlePosition(input, searchPosition, positionHolder);
                default:
                    throw new IllegalStateException("Invalid case");
            }
        }
    }

    public final boolean isSearching() {
        return searchState != null;
    }

    /**
     * Clears the state so isSearching turns false, and releases the reader.
     */
    public final void finishSearch(boolean foundTargetFrame, long resultPosition) {
        searchState = null;
        reader.release();
    }

    public final int handlePosition(
            BufferedStreamReader input, long position, PositionHolder positionHolder) {
        if (position == input.streamPosition) {
            // Already at the position.
            return 0;
        } else {
            // Ask the caller to seek to the position.
            positionHolder.position = position;
            return 1;
        }
    }

    /**
     * A repeated request for the same time keeps the current bounds and continues the running
     * search instead of restarting.
     */
    public final void startSearch(long timeUs) {
        // Don't start a new search if we're already searching for the same time.
        if (searchState != null && searchState.timeUs == timeUs) {
            return;
        }
        // Starts from the full seek map range, passing dataSize as the interpolation offset.
        searchState =
                new SearchState(
                        timeUs,
                        seekMap.timestampAdjuster.adjust(timeUs),
                        seekMap.startTimeUs,
                        seekMap.endTimeUs,
                        seekMap.startPosition,
                        seekMap.endPosition,
                        seekMap.dataSize);
    }

    public final boolean skipToPosition(BufferedStreamReader input, long position)
            throws IOException, InterruptedException {
        // Only forward skips of up to 262144 bytes (256 KiB) are done by reading; anything else
        // returns false so the caller seeks. For example, from stream position 1,000, a target of
        // 200,000 skips 199,000 bytes.
        long skipBytes = position - input.streamPosition;
        if (skipBytes < 0 || skipBytes > 262144L) {
            return false;
        }
        input.skipFully((int) skipBytes);
        return true;
    }
}
