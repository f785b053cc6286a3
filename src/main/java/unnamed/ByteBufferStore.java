package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The emoji metadata, read in place from a flat buffer: its root table lists one entry per emoji.
 */
public final class ByteBufferStore {
    public final FlatTable metadataList;

    /**
     * Takes a buffer positioned at the start of the flat buffer, whose first int is the offset of
     * the root table; flat buffers are little-endian, so the buffer is switched to that order.
     */
    public ByteBufferStore(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int start = buffer.position();
        this.metadataList = new FlatTable();
        this.metadataList.init(buffer.getInt(start) + start, buffer);
    }
}
