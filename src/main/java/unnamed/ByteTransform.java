/*
 * Contract for producing a new byte array from a slice of an input array.
 */
package unnamed;

public interface ByteTransform {
    byte[] transform(byte[] input, int offset, int length);
}
