/*
 * Checks that an ID3 frame with read-only and compressed flags, written at offset 3 into a byte
 * array, parses back from that offset into an equal frame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Id3FrameTest {

    @Test
    public void frameWrittenAtAnOffsetParsesBackEqual() throws Exception {
        Id3Frame frame = new Id3Frame("TIT2", new byte[] {0, 'A', 'b'});
        frame.readOnly = true;
        frame.compressed = true;
        // The array leaves room for three leading bytes before the frame's total size, so the
        // write at offset 3 fits.
        byte[] tag = new byte[3 + frame.getTotalSize()];
        frame.writeTo(tag, 3);
        assertEquals(frame, new Id3Frame(tag, 3));
    }
}
