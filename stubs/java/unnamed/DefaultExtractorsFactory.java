package unnamed;

/**
 * Stand-in for the video player library's default extractors factory. The stand-in media period
 * parses no containers, so it hands out no extractors.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
    @Override
    public Object[] createExtractors() {
        return new Object[0];
    }
}
