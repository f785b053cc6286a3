/*
 * Checks how the decoder reads an event message: a null-terminated scheme URI, a null-terminated
 * value, two 8-byte values for duration and id, and then every remaining byte as the message data.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import java.nio.ByteBuffer;
import org.junit.Test;

public class EventMessageDecoderTest {
    @Test
    public void readsSchemeValueTwoLongsAndTheRestAsData() {
        ByteBuffer bytes = ByteBuffer.allocate(64);
        bytes.put("urn:a\0v\0".getBytes()).putLong(5).putLong(7).put(new byte[] {1, 2});
        // flip sets the limit to the 26 bytes written (6, 2, 8, 8 and 2), so only those reach the
        // parser even though the array holds 64.
        bytes.flip();
        EventMessage message = new EventMessageDecoder().decodeEventMessage(
                new ParsableByteArray(bytes.array(), bytes.limit()));
        assertEquals("urn:a", message.schemeIdUri);
        assertEquals("v", message.value);
        assertEquals(5, message.durationMs);
        assertEquals(7, message.id);
        assertArrayEquals(new byte[] {1, 2}, message.messageData);
    }
}
