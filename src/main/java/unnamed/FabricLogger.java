package unnamed;

import android.util.Log;

/**
 * The crash reporter's logger: writes to logcat under its tag, from its level up, or at any level
 * that logcat is set to show for the tag.
 */
public final class FabricLogger {
    public static final FabricLogger DEFAULT = new FabricLogger("FirebaseCrashlytics");
    /** The default logger, under the name some callers use. */
    public static final FabricLogger DEFAULT_LOGGER = DEFAULT;

    public final String tag;
    public final int logLevel = Log.INFO;

    public FabricLogger(String tag) {
        this.tag = tag;
    }

    public boolean isLoggable(int level) {
        return logLevel <= level || Log.isLoggable(tag, level);
    }

    /** isLoggable under the name some callers use. */
    public boolean canLog(int level) {
        return isLoggable(level);
    }

    /** Logs a failure message. */
    public void log(String message) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message, null);
        }
    }
}
