package unnamed;

/**
 * A seek map over a stream cut into chunks.
 */
public interface SeekIndex extends SeekMap {
    /** The byte offset of the chunk that holds timeUs. */
    long getChunkOffset(long timeUs);

    long getTotalDurationUs();
}
