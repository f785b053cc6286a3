package unnamed;

/**
 * Interface for a transform step.
 */
public interface ByteTransform2 {
    /**
     * offset and length select the part of data that is transformed.
     */
    byte[] transform(byte[] data, int offset, int length);
}
