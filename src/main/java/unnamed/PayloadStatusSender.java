package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Input and cancelled are volatile so writes are seen by the single executor thread and by
 * callers.
 */
public final class PayloadStatusSender {
  public final ExecutorService executor;
  public volatile InputStream input;
  public volatile boolean cancelled;

  public PayloadStatusSender() {
    executor = Executors.newSingleThreadExecutor();

    input = null;
    cancelled = false;
  }

  /**
   * Writes a status byte to the stream and closes it, swallowing any IOException from the write.
   *
   * @param outputStream The stream to which we send the status code.
   * @param success      True to indicate success, false to indicate failure.
   * @param payloadId    The ID of the Payload the status belongs to.
   */
  public static void writeStatus(OutputStream outputStream, boolean success,
                                  long payloadId) {
    try {
      // The status is one byte: 1 for success, 0 for failure.
      outputStream.write(success ? 1 : 0);
    } catch (IOException e) {
      String.format("Unable to deliver status for Payload %d", payloadId);
    } finally {
      // Close runs whether or not the write failed, so this method never leaves the stream open.
      safeClose(outputStream);
    }
  }

  /**
   * Closes the stream if present, ignoring any IOException.
   */
  private static void safeClose(Closeable stream) {
    // A null stream is allowed and skipped; close errors are ignored.
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
    }
  }
}
