/*
 * Runs the payload copy task on in-memory streams and checks the status byte it writes: 1 after a
 * full copy, 0 when reading throws. After a successful run the sender's input field is null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class PayloadStreamTaskTest {

    @Test
    public void copiesPayloadAndReportsSuccess() {
        PayloadStatusSender sender = new PayloadStatusSender();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream status = new ByteArrayOutputStream();
        // The 5L argument is larger than the three payload bytes, yet all three still arrive and
        // success is still reported.
        new PayloadStreamTask(sender, new ByteArrayInputStream(new byte[] {7, 8, 9}), out, 5L,
                status).run();
        assertArrayEquals(new byte[] {7, 8, 9}, out.toByteArray());
        assertArrayEquals(new byte[] {1}, status.toByteArray());
        // The task clears the sender's input once it finishes.
        assertNull(sender.input);
    }

    @Test
    public void reportsFailureWhenCopyThrows() {
        // This stream throws on its first read, so the copy fails before any byte is written.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("gone");
            }
        };
        ByteArrayOutputStream status = new ByteArrayOutputStream();
        new PayloadStreamTask(new PayloadStatusSender(), broken, new ByteArrayOutputStream(), 5L,
                status).run();
        // The failure is reported as a single 0 status byte instead of the exception escaping run.
        assertArrayEquals(new byte[] {0}, status.toByteArray());
    }
}
