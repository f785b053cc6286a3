/*
 * Returns a new array holding `length` bytes copied from `data`, starting at `start`.
 */
package unnamed;

public final class ByteArrayRangeCopier implements ByteTransform2 {

    public ByteArrayRangeCopier(ByteIterator3 iterator) {
    }

    @Override
    public final byte[] transform(byte[] data, int start, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(data, start, copy, 0, length);
        return copy;
    }
}
