package unnamed;

/**
 * Stand-in for the video player library's extractors factory: gives the container extractors a
 * progressive media period tries on its stream.
 */
public interface ExtractorsFactory {
    Object[] createExtractors();
}
