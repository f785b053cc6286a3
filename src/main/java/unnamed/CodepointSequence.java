/*
 * Reads one entry of a flat binary table held by ByteBufferStore. getAccessor positions a
 * per-thread TableCursor on entry index of the store's metadata list, and the getters read fields
 * through that cursor, with absent fields reading as 0. Because the cursor is shared by every
 * instance on a thread, each getter calls getAccessor first and reads before anything else can
 * reposition it.
 */
package unnamed;

import java.nio.ByteBuffer;

public class CodepointSequence {
    public final ByteBufferStore table;
    public final int index;
    /**
     * Created lazily on first use per thread and shared by every instance read on that thread.
     */
    public static final ThreadLocal<TableCursor> localAccessor = new ThreadLocal<>();

    public CodepointSequence(ByteBufferStore table, int index) {
        this.table = table;
        this.index = index;
    }

    /** Returns the codepoint at {@code i}. */
    public int codepointAt(int i) {
        FlatTable table = getAccessor();
        int o = table.getFieldOffset(16);
        if (o != 0) {
            ByteBuffer buffer = table.buffer;
            int vector = o + table.rootOffset;
            // The field holds a relative offset to a vector whose first int is its length, so
            // element i sits 4 + 4*i bytes past the vector start. For example, vector 100 holding
            // 20 puts the length at 120 and codepoint 2 at 132.
            return buffer.getInt(i * 4 + (buffer.getInt(vector) + vector + 4));
        }
        return 0;
    }

    /** Returns the number of codepoints in this sequence. */
    public int codepointCount() {
        FlatTable table = getAccessor();
        int o = table.getFieldOffset(16);
        if (o != 0) {
            int vector = o + table.rootOffset;
            int start = table.buffer.getInt(vector) + vector;
            return table.buffer.getInt(start);
        }
        return 0;
    }

    public short getFlags() {
        FlatTable table = getAccessor();
        int o = table.getFieldOffset(14);
        return o != 0 ? table.buffer.getShort(o + table.rootOffset) : 0;
    }

    public int getId() {
        FlatTable table = getAccessor();
        int o = table.getFieldOffset(4);
        return o != 0 ? table.buffer.getInt(o + table.rootOffset) : 0;
    }

    public volatile int version = 0;

    /** Positions the thread's cursor on the entry at {@link #index}. */
    public final TableCursor getAccessor() {
        TableCursor table = localAccessor.get();
        if (table == null) {
            table = new TableCursor();
            localAccessor.set(table);
        }
        FlatTable list = this.table.metadataList;
        int o = list.getFieldOffset(6);
        if (o != 0) {
            int vector = o + list.rootOffset;
            // Element index of the list vector is itself a relative offset, added to its own
            // position to locate the entry table.
            int element = index * 4 + (list.buffer.getInt(vector) + vector + 4);
            table.assign(list.buffer.getInt(element) + element, list.buffer);
        }
        return table;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        builder.append(Integer.toHexString(getId()));
        builder.append(", codepoints:");
        int count = codepointCount();
        for (int i = 0; i < count; i++) {
            builder.append(Integer.toHexString(codepointAt(i)));
            builder.append(" ");
        }
        return builder.toString();
    }
}
