/*
 * Forwards its source, spec, format, selection details and time range to MediaChunk with a fixed
 * value of 1, rejects a null format, and keeps a second end time.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public abstract class BaseMediaChunk extends MediaChunk {

    public final long endTimeUs2;

    public BaseMediaChunk(DataSource6 dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long endTimeUs2) {
        super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
        if (trackFormat == null) {
            throw null;
        }
        this.endTimeUs2 = endTimeUs2;
    }

}
