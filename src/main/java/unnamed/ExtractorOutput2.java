package unnamed;

/**
 * Takes the tracks and the seek map that an {@link Extractor2} finds.
 */
public interface ExtractorOutput2 {
    /** The output of track {@code id}, of the given track type. */
    TrackOutput track(int id, int type);

    /** All tracks are known. */
    void endTracks();

    void seekMap(SeekMap seekMap);
}
