package unnamed;

/**
 * Makes the image decoders of a loader. Its holders only create and hand it on.
 */
public interface DecoderFactory {
}
