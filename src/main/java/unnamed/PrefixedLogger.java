/*
 * Logging helper that tags messages with the process UID, the PID and a caller tag, and formats
 * printf-style arguments with a fallback when the format is bad. Both log methods build the
 * formatted message only when LoggingProperties.DisableLogging() returns true. logIfEnabled then
 * returns 1 or 0 from a second call to it.
 */
package unnamed;

import android.os.Process;
import android.support.annotation.LoggingProperties;
import android.text.TextUtils;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class PrefixedLogger
{
    /**
     * Built once in the constructor, e.g. uid 10123, pid 4567 and tag "Net" give "UID: [10123]
     * PID: [4567] Net".
     */
    public final String prefix;

    public PrefixedLogger(final String tag) {
        final int uid = Process.myUid();
        final int pid = Process.myPid();

        // 39 is the fixed text's 17 characters plus up to 11 for each of the two ints, so the
        // builder needs no resizing.
        prefix = new StringBuilder(39 + tag.length())
                .append("UID: [").append(uid).append("]  PID: [")
                .append(pid).append("] ").append(tag)
                .toString();
    }

    public static String formatMessage(
            final String prefix,
            String message,
            final Object... args)
    {
        // With no args the message is used as is, so a literal '%' in it needs no escaping.
        if (args.length > 0)
        {
            try
            {
                // Locale.US keeps number formatting the same whatever the device locale.
                message = String.format(Locale.US, message, args);
            }
            catch (IllegalFormatException e)
            {
                "Unable to format ".concat(String.valueOf(message));
                LoggingProperties.DisableLogging();
                // On a bad format the raw message is kept with the args appended, e.g. "x=%d" with
                // "a" becomes "x=%d [a]".
                message = new StringBuilder()
                        .append(message)
                        .append(" [")
                        .append(TextUtils.join(", ", args))
                        .append("]")
                        .toString();
            }
        }
        // The result is the prefix, then " : ", then the message; the capacity counts that
        // 3-character separator.
        return Strings.appendAll(
                new StringBuilder(String.valueOf(prefix).length() + 3 + String.valueOf(message).length()),
                prefix, " : ", message);
    }

    public final int logIfEnabled(
            final int level,
            final String message,
            final Object[] args)
    {
        int result = 0;

        if (LoggingProperties.DisableLogging())
        {
            final String formattedMessage =
                    formatMessage(prefix, message, args);

            result = LoggingProperties.DisableLogging() ? 1 : 0;
        }
        return result;
    }

    public final void logError(
            final Throwable throwable,
            final String message,
            final Object... args)
    {
        if (LoggingProperties.DisableLogging())
        {
            final String formattedMessage =
                    formatMessage(prefix, message, args);

            LoggingProperties.DisableLogging();
        }
    }


}
