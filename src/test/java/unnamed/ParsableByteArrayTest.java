package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParsableByteArrayTest {

    private static ParsableByteArray of(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new ParsableByteArray(data);
    }

    @Test
    public void readsBigAndLittleEndianValues() {
        ParsableByteArray a = of(0xFF, 0x01, 0x02, 0x03, 0x04, 0x05, 0x80, 0, 0, 1);
        assertEquals(0xFF01, a.readUnsignedShort());
        assertEquals(0x020304, a.readUnsignedInt24());
        assertEquals(0x8005, a.readLittleEndianInt());
        assertEquals(1, a.bytesLeft());
        ParsableByteArray b = of(0xFF, 0xFF, 0xFF, 0xFE);
        assertEquals(0xFFFFFFFEL, b.readUnsignedInt());
    }

    @Test
    public void readsSynchSafeAndUtf8EncodedValues() {
        // seven bits of each byte count
        assertEquals((1 << 21) | (0x7F << 14) | (0x7F << 7) | 0x7F, of(1, 0x7F, 0x7F, 0x7F).readSynchSafeInt());
        assertEquals(0x41, of(0x41).readUtf8EncodedLong());
        // two bytes 110xxxxx 10xxxxxx: 0xC3 0xA9 is U+00E9
        ParsableByteArray two = of(0xC3, 0xA9, 7);
        assertEquals(0xE9, two.readUtf8EncodedLong());
        assertEquals(2, two.position);
    }

    @Test(expected = NumberFormatException.class)
    public void badUtf8ContinuationThrows() {
        of(0xC3, 0x29).readUtf8EncodedLong();
    }

    @Test
    public void nullTerminatedStringsStopAtZeroOrLimit() {
        ParsableByteArray a = of('a', 'b', 0, 'c');
        assertEquals("ab", a.readNullTerminatedString());
        assertEquals("c", a.readNullTerminatedString());
        assertNull(a.readNullTerminatedString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void positionPastLimitThrows() {
        ParsableByteArray a = of(1, 2, 3);
        a.setLimit(2);
        a.skipBytes(3);
    }
}
