package unnamed;

import java.nio.ByteBuffer;

/**
 * A table reader that is moved from entry to entry instead of being made anew for each one.
 */
public final class TableCursor extends FlatTable {

    /** Points the cursor at the table that starts at offset in buffer. */
    public void assign(int offset, ByteBuffer buffer) {
        init(offset, buffer);
    }
}
