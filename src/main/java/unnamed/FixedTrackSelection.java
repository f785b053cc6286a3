/*
 * Keeps a track selection fixed on the one track handed to the base class, with reason and data
 * given at construction and returned unchanged. Playback progress never alters it: updateSelection
 * does nothing and the selected index is always 0.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

/**
 * A {@link TrackSelection} consisting of a single track.
 */
public final class FixedTrackSelection extends BaseTrackSelection {

    public final int selectionReason;
    public final Object selectionData;

    public FixedTrackSelection(TrackGroup group, int track, int selectionReason, Object selectionData) {
        super(group, track);
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
    }

    @Override
    public int getSelectionReason() {
        return selectionReason;
    }

    @Override
    public Object getSelectionData() {
        return selectionData;
    }

    @Override
    public void updateSelection(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends BaseMediaChunk> queue, EmptyMarker4[] mediaChunkIterators) {
        return;
    }

    @Override
    public int getSelectedIndex() {
        // Index 0 is the one track passed to the base constructor.
        return 0;
    }
}
