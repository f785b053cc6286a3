/*
 * A Parser subclass records the tag it is given and reads one varint as the field's value. The
 * tests expect parseFrom to read a tag byte and four length bytes and then hand the stream to
 * parseField. They also expect it to reject tag 0 and tags above getMaxTag() with an IOException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.Test;

public class AbstractFieldParserTest {
    static class Parser extends AbstractFieldParser {
        int tag = -1;
        int value = -1;

        Parser() {
            super(null);
        }

        @Override
        public void parseField(SessionInput in, int tag) throws IOException {
            this.tag = tag;
            // The varint is read from the same stream, right after the four length bytes.
            this.value = in.readVarInt();
        }

        @Override
        public int getMaxTag() {
            return 3;
        }
    }

    static SessionInput input(int... bytes) {
        // Values such as 0xac are narrowed to a signed byte, but the stream still returns them as
        // 0 to 255.
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        return new SessionInput(new ByteArrayInputStream(data));
    }

    @Test
    public void skipsTheLengthAndHandsTheFieldOn() throws IOException {
        Parser parser = new Parser();
        // tag 2, a four-byte int, then the varint 300 (0xac 0x02)
        parser.parseFrom(input(2, 0, 0, 0, 9, 0xac, 0x02));
        assertEquals(2, parser.tag);
        // 0xac gives the low seven bits 44 with its continue bit set, and 0x02 adds 2*128, so the
        // total is 300.
        assertEquals(300, parser.value);
    }

    @Test
    public void rejectsTagsOutsideTheKnownRange() {
        // A maximum tag of 3 rejects 4, and 0 is rejected as well.
        assertThrows(IOException.class, () -> new Parser().parseFrom(input(4, 0, 0, 0, 0)));
        assertThrows(IOException.class, () -> new Parser().parseFrom(input(0, 0, 0, 0, 0)));
    }
}
