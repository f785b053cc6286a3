/*
 * Abstract TrackSelector whose nested MappedTrackInfo records, for each renderer, its type, its
 * assigned track groups, mixed-MIME adaptation support and per-format support levels, along with
 * the track groups no renderer took.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappedTrackSelector extends TrackSelector {

  /**
   * Provides mapped track information for each renderer.
   */
  public static final class MappedTrackInfo {

    /**
     * The number of renderers to which tracks are mapped.
     */
    public final int rendererCount;

    /**
     * Per-renderer arrays, indexed by renderer position from 0 to rendererCount - 1.
     */
    public final int[] rendererTypes;
    public final TrackGroupArray[] rendererTrackGroups;
    public final int[] rendererMixedSupport;

    /**
     * The first index is the renderer; the deeper levels hold support values for that renderer's
     * formats.
     */
    public final int[][][] rendererFormatSupport;
    public final TrackGroupArray unmappedTrackGroups;

    public MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] rendererTrackGroups,
                           int[] rendererMixedMimeTypeAdaptationSupport,
                           int[][][] rendererFormatSupport, TrackGroupArray unmappedTrackGroups) {
      this.rendererTypes = rendererTypes;
      this.rendererTrackGroups = rendererTrackGroups;
      this.rendererFormatSupport = rendererFormatSupport;
      this.rendererMixedSupport = rendererMixedMimeTypeAdaptationSupport;
      this.unmappedTrackGroups = unmappedTrackGroups;
      // The count comes from rendererTypes alone, and the other arrays are stored as given without
      // copies or length checks, so callers must pass per-renderer arrays of matching length.
      this.rendererCount = rendererTypes.length;
    }

  }

}
