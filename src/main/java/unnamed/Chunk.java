package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Base for one loadable piece of media spanning startTimeUs to endTimeUs.
 */
public abstract class Chunk implements Loader.Loadable {

  /** Source data for the chunk. */
  public final StatsDataSource dataSource;
  /** The data specification for the chunk. */
  public final DataSpec dataSpec;
  /** The type of data corresponding to this chunk. */
  public final int type;
  /** The {@link Format} of the track to which this chunk belongs. */
  public final Format trackFormat;
  /** The reason for selecting the track to which this chunk belongs. */
  public final int trackSelectionReason;
  /** Optional data associated with the selection of the track to which this chunk belongs. */
  public final Object trackSelectionData;
  /** The start time of the media contained by the chunk. */
  public final long startTimeUs;
  /** The end time of the media contained by the chunk. */
  public final long endTimeUs;

  /**
   * @param dataSource The source from which the data should be loaded.
   * @param dataSpec The data specification for the chunk.
   * @param type See {@link #type}.
   * @param trackFormat See {@link #trackFormat}.
   * @param trackSelectionReason See {@link #trackSelectionReason}.
   * @param trackSelectionData See {@link #trackSelectionData}.
   * @param startTimeUs See {@link #startTimeUs}.
   * @param endTimeUs See {@link #endTimeUs}.
   */
  public Chunk(
      DataSource6 dataSource,
      DataSpec dataSpec,
      int type,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long startTimeUs,
      long endTimeUs) {
    // The given source is wrapped in a new StatsDataSource, so dataSource is never the object
    // passed in.
    this.dataSource = new StatsDataSource(dataSource);
    // Only dataSpec is rejected when null. The other references are stored as given, even if null.
    if (dataSpec == null) {
      throw new NullPointerException();
    }
    this.dataSpec = dataSpec;
    this.type = type;
    this.trackFormat = trackFormat;
    this.trackSelectionReason = trackSelectionReason;
    this.trackSelectionData = trackSelectionData;
    this.startTimeUs = startTimeUs;
    this.endTimeUs = endTimeUs;
  }

}
