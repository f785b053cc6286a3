/*
 * Copies one payload's input stream into an output stream and then writes a success or failure
 * status for the payload id to a separate sink. While the copy runs, the input is set on the
 * sender's input field, and it is cleared at the end.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PayloadStreamTask implements Runnable {
    public final PayloadStatusSender streamer;
    public final InputStream input;
    public final OutputStream output;
    public final long payloadId;
    public final OutputStream dataSink;

    public PayloadStreamTask(PayloadStatusSender payloadStatusSender, InputStream inputStream, OutputStream outputStream, long payloadId, OutputStream outputStream2) {
        this.streamer = payloadStatusSender;
        this.input = inputStream;
        this.output = outputStream;
        this.payloadId = payloadId;
        this.dataSink = outputStream2;
    }

    @Override
    public final void run() {
        boolean failed = false;
        // The input stays on the sender only for the duration of the copy; the finally block sets
        // the field back to null.
        this.streamer.input = this.input;
        try {
            CoroutineBuilders.copyStream(this.input, this.output, 65536);
        } catch (IOException e) {
            // Any IOException marks the payload as failed. The sender's cancelled flag decides
            // which message is formatted.
            failed = true;
            if (this.streamer.cancelled) {
                String.format("Terminating copying stream for Payload %d due to shutdown of OutgoingPayloadStreamer.", new Object[]{Long.valueOf(this.payloadId)});
            } else {
                String.format("Exception copying stream for Payload %d", new Object[]{Long.valueOf(this.payloadId)});
            }
        } finally {
            // Close errors on the input are ignored, so the status is still written and the output
            // still closed.
            try {
                if (this.input != null) {
                    this.input.close();
                }
            } catch (IOException ignored) {
            }
            // The status is written after the input is closed and before the output is closed. It
            // is sent on both paths and reports success unless the copy threw.
            PayloadStatusSender.writeStatus(this.dataSink, !failed, this.payloadId);
            if (this.output != null) {
                try {
                    this.output.close();
                } catch (IOException ignored) {
                }
            }
            // Cleared even after a failure, because it sits in the finally block.
            this.streamer.input = null;
        }
    }
}
