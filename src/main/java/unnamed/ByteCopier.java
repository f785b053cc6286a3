package unnamed;

/**
 * Copies a range out of a byte array.
 */
public interface ByteCopier {
    byte[] copyRange(byte[] source, int offset, int length);
}
