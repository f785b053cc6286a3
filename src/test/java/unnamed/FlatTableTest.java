package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class FlatTableTest {

    @Test
    public void readsFieldOffsetsFromTheVtable() {
        ByteBuffer buf = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        // vtable at 4: its length in bytes (8), the table size, then field offsets 4 and 8
        buf.putShort(4, (short) 8).putShort(6, (short) 12).putShort(8, (short) 4).putShort(10, (short) 8);
        // table at 16 points 12 bytes back to its vtable
        buf.putInt(16, 12);
        FlatTable table = new FlatTable();
        table.init(16, buf);
        assertEquals(4, table.vtableOffset);
        assertEquals(4, table.getFieldOffset(4));
        assertEquals(8, table.getFieldOffset(6));
        // offsets past the vtable mean the field is absent
        assertEquals(0, table.getFieldOffset(8));
    }

    @Test
    public void tableWithoutBufferHasNoFields() {
        FlatTable table = new FlatTable();
        table.init(40, null);
        assertEquals(0, table.getFieldOffset(4));
    }
}
