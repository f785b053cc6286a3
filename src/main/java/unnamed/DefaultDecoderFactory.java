package unnamed;

/**
 * The loader's own decoder factory.
 */
public final class DefaultDecoderFactory implements DecoderFactory {
}
