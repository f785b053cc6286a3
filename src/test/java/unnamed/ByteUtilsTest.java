package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteUtilsTest {

    @Test
    public void unsynchronisationDropsOnlyZerosThatProtectASyncPattern() {
        byte ff = (byte) 0xff;
        // FF 00 E0 and FF 00 00 were unsynchronised; FF 00 41 was not, and a pair at the very end
        // has no following byte to check.
        byte[] data = {ff, 0, (byte) 0xe0, 1, ff, 0, 0, 2, ff, 0, 0x41, ff, 0};
        assertEquals(2, ByteUtils.findOffset(data));
    }
}
