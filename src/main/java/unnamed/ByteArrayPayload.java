/*
 * DataSource2 whose getData returns the very array passed in, not a copy.
 */
package unnamed;

public class ByteArrayPayload implements DataSource2 {
    public final byte[] data;

    public ByteArrayPayload(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] getData() {
        return data;
    }
}
