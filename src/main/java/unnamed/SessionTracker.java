package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's usage-session tracker: it holds the session settings (the minimum length a session
 * must last to count) and logs what it is told.
 */
public class SessionTracker {

    public final Settings settings = new Settings();
    public final Logger logger = new Logger("SessionTracker");

    public Settings getSettings() {
        return settings;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Session settings; minDuration is in milliseconds. */
    public static class Settings {
        public final AtomicLong minDuration = new AtomicLong();
    }

    /** Writes messages under one tag at the info level. */
    public static class Logger {
        public final Channel info;

        public Logger(String tag) {
            this.info = new Channel(tag, Log.INFO);
        }
    }

    public static class Channel {
        public final String tag;
        public final int priority;

        public Channel(String tag, int priority) {
            this.tag = tag;
            this.priority = priority;
        }

        public void log(String message, Object value) {
            if (Log.isLoggable(tag, priority)) {
                Log.println(priority, tag, message + ": " + value);
            }
        }
    }
}
