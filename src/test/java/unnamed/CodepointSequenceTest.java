/*
 * Reads one entry from a hand-built buffer through ByteBufferStore. It checks the entry's id, its
 * codepoint count and one codepoint, and that its flags read as 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class CodepointSequenceTest {

    /** A flat buffer with a list of one emoji entry: id 0x1F600, codepoints 0x1F468 0x200D. */
    private static ByteBuffer metadata() {
        // Every write is an absolute put at a fixed offset, so the buffer's position stays 0 and
        // the whole buffer is handed to the store.
        ByteBuffer b = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0, 12);
        b.putShort(4, (short) 8).putShort(6, (short) 8).putShort(8, (short) 0).putShort(10, (short) 4);
        b.putInt(12, 8).putInt(16, 4).putInt(20, 1).putInt(24, 24);
        b.putShort(28, (short) 18).putShort(30, (short) 12).putShort(32, (short) 4).putShort(44, (short) 8);
        b.putInt(48, 20).putInt(52, 0x1F600).putInt(56, 4).putInt(60, 2).putInt(64, 0x1F468).putInt(68, 0x200D);
        return b;
    }

    @Test
    public void readsAnEntryOfTheList() {
        // Index 0 selects the first and only entry of the list.
        CodepointSequence entry = new CodepointSequence(new ByteBufferStore(metadata()), 0);
        assertEquals(0x1F600, entry.getId());
        assertEquals(2, entry.codepointCount());
        // codepointAt is zero-based, so 1 returns the second codepoint.
        assertEquals(0x200D, entry.codepointAt(1));
        assertEquals(0, entry.getFlags());
    }
}
