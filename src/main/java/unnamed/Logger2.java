package unnamed;

import android.util.Log;

/**
 * A logger under a tag, with a shared default instance. {@link #check} logs a failed invariant
 * instead of throwing, so a broken state shows in the log without ending the app.
 */
public class Logger2 {
    public static final Logger2 INSTANCE = new Logger2("Logger");

    public final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }

    /**
     * Logs an error under the logger's tag when the condition does not hold. The message and cause
     * may be null; {@code defaults} is the caller's mask of arguments left at their defaults.
     */
    public static void check(Logger2 logger, boolean condition, String message, Throwable cause, int defaults) {
        if (condition) {
            return;
        }
        Log.e(logger.tag, message != null ? message : "Check failed", cause);
    }
}
