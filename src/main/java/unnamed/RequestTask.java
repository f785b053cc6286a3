/*
 * Cancels an HTTP/2 stream: it writes an RST_STREAM frame with CANCEL for the stream id. Then it
 * removes the stream from the connection's stream table while holding the connection's lock.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class RequestTask extends FormattedTask {

	public final Http2Connection connection;
	public final int streamId;
	public final boolean outFinished;
	public final List headers;

	public RequestTask(Http2Connection connection, String tag, Object[] data, int streamId, List headers, boolean outFinished) {
		super(tag, data);
		this.connection = connection;
		this.streamId = streamId;
		this.headers = headers;
		this.outFinished = outFinished;
	}

	@Override
	public void execute() {
		Http2Connection connection = this.connection;
		StreamState state = connection.state;
		int streamId = this.streamId;
		if ((StreamState.Lock) state == null) {
			// A null state throws a NullPointerException before anything is written.
			throw null;
		} else {
			try {
				connection.writer.writeRstStream(streamId, ErrorCode.CANCEL);
				// Removal happens only after the frame is written. On IOException the stream stays
				// registered and execute returns quietly.
				synchronized (this.connection) {
					this.connection.streams.remove(this.streamId);
				}

			} catch (IOException e) {
				return;
			}
		}
	}
}
