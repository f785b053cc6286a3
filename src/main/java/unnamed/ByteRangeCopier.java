/*
 * Copies length bytes starting at offset into a new array, so later changes to the source don't
 * reach the copy.
 */
package unnamed;

public final class ByteRangeCopier implements ByteCopier {
    public ByteRangeCopier(AccessMarker marker) {
    }

    @Override // unnamed.ByteCopier
    public final byte[] copyRange(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return copy;
    }
}
