/*
 * Wraps a fixed-size byte array in a CodedOutput; build succeeds only when the writes filled the
 * array exactly, and otherwise throws IllegalStateException.
 */
package unnamed;

public final class ProtoBufWriter {
    public final byte[] buffer;
    public final CodedOutput writer;

    public ProtoBufWriter(int size, Options options) {
        buffer = new byte[size];
        writer = CodedOutput.newInstance(buffer);
    }

    public final ByteString2 build() {
        if (writer.spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        } else {
            return new ArrayByteString(buffer);
        }
    }
}
