/*
 * Reads a table out of a ByteBuffer: init finds the table's vtable from its root offset, and
 * getFieldOffset reads field slots from that vtable.
 */
package unnamed;

import java.nio.ByteBuffer;

public class FlatTable {
    public ByteBuffer buffer;

    public int rootOffset;
    public int vtableOffset;
    public int vtableLength;

    public FlatTable() {
        // Lazily create the shared instance used by tables
        if (TableSupport.instance == null) {
            TableSupport.instance = new TableSupport();
        }
    }

    public int getFieldOffset(int i) {
        // Any index at or past the vtable length returns 0 instead of reading outside the vtable.
        return i < vtableLength ? buffer.getShort(vtableOffset + i) : 0;
    }

    public void init(int rootOffset, ByteBuffer buffer) {
        this.buffer = buffer;

        if (buffer != null) {
            this.rootOffset = rootOffset;
            // The int at the root is a distance back to the vtable; for example, root 100 holding
            // 12 puts the vtable at 88, whose first short is its length.
            vtableOffset = rootOffset - buffer.getInt(rootOffset);
            vtableLength = this.buffer.getShort(vtableOffset);
        } else {
            this.rootOffset = 0;
            vtableOffset = 0;
            vtableLength = 0;
        }
    }
}
