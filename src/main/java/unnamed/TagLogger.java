package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Writes warnings to the system log under a fixed tag.
 */
public final class TagLogger {
    public final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public void logMessage(String message) {
        Log.w(tag, message);
    }

    /**
     * The message is a format string for the arguments.
     */
    public void logFormatted(String format, Object[] args) {
        Log.w(tag, args.length == 0 ? format : String.format(Locale.US, format, args));
    }
}
