/*
 * Applies a settings frame received from the peer to a connection. It merges the new values into
 * the connection's settings, sends the acknowledgement, then changes every open stream's window by
 * the difference in initial window size. Finally it queues a reader task on the connection's
 * executor. The writer lock is taken first and the connection lock second, in that order, for the
 * merge, and stream windows are changed only after both are released.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public class ApplySettingsTask extends NamedRunnable {
    public final boolean clearSettings;
    public final Settings peerSettings;
    public final Connection.ConnectionReader settingsFrame;

    public ApplySettingsTask(Connection.ConnectionReader connectionReader, String format, Object[] formatArgs, boolean clearSettings, Settings settings) {
        super(format, formatArgs);
        this.settingsFrame = connectionReader;
        this.clearSettings = clearSettings;
        this.peerSettings = settings;
    }

    @Override // unnamed.NamedRunnable
    public void execute() {
        long delta;
        Stream[] streamsToUpdate;
        Connection.ConnectionReader connectionReader = this.settingsFrame;
        boolean clearPrevious = this.clearSettings;
        Settings settings = this.peerSettings;
        synchronized (connectionReader.connection.writer) {
            synchronized (connectionReader.connection) {
                // The initial window size is read before the merge so that the change can be
                // computed afterwards.
                int i = connectionReader.connection.settings.getInitialWindowSize();
                if (clearPrevious) {
                    Settings cleared = connectionReader.connection.settings;
                    cleared.flags = 0;
                    Arrays.fill(cleared.values, 0);
                }
                Settings current = connectionReader.connection.settings;
                // Copies every value the peer has set into the connection's settings
                for (int id = 0; id < 10; id++) {
                    // Bit id of flags marks slot id as set; only ids 0 to 9 are examined.
                    if ((1 << id & settings.flags) != 0) {
                        current.set(id, settings.values[id]);
                    }
                }
                int a = connectionReader.connection.settings.getInitialWindowSize();
                // A size of -1, or no change, leaves streams alone; for example, going from 65535
                // to 131071 gives a delta of 65536, which is added to each stream's windowBytes.
                if (a == -1 || a == i) {
                    delta = 0;
                    streamsToUpdate = null;
                } else {
                    delta = (long) (a - i);
                    if (!connectionReader.connection.streams.isEmpty()) {
                        // The streams are copied out while the connection lock is held, so they
                        // can be updated after the locks are released.
                        streamsToUpdate = (Stream[]) connectionReader.connection.streams.values().toArray(new Stream[connectionReader.connection.streams.size()]);
                    } else {
                        streamsToUpdate = null;
                    }
                }
            }
            try {
                // The acknowledgement is written while still holding the writer lock taken above,
                // right after the merge; an IOException is passed to handleIoFailure instead of
                // propagating.
                connectionReader.connection.writer.applyAndAckSettings(connectionReader.connection.settings);
            } catch (IOException e) {
                Connection.handleIoFailure(connectionReader.connection);
            }
        }
        if (streamsToUpdate != null) {
            for (Stream stream : streamsToUpdate) {
                // Each stream's own monitor guards windowBytes, and threads waiting on the stream
                // are woken only when the window grew.
                synchronized (stream) {
                    stream.windowBytes += delta;
                    if (delta > 0) {
                        stream.notifyAll();
                    }
                }
            }
        }
        Connection.EXECUTOR.execute(new ReaderTask(connectionReader, "OkHttp %s settings", connectionReader.connection.name));
    }
}
