package unnamed;

import android.util.Log;

/**
 * Log of the measurement service; verboseLog writes at VERBOSE under the log's tag when that level
 * is on for the tag.
 */
public final class MeasurementLog {
    public final Channel verboseLog;

    public MeasurementLog(String tag) {
        this.verboseLog = new Channel(tag, Log.VERBOSE);
    }

    /** Writes messages at one priority. */
    public static final class Channel {
        public final String tag;
        public final int priority;

        public Channel(String tag, int priority) {
            this.tag = tag;
            this.priority = priority;
        }

        public void log(String message) {
            if (Log.isLoggable(tag, priority)) {
                Log.println(priority, tag, message);
            }
        }
    }
}
