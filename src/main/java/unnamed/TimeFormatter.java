/*
 * Formats durations as clock text through one static StringBuilder and Formatter shared by both
 * methods. Each call empties the buffer before formatting so the returned text holds only that
 * call's output. Hours are counted modulo a day.
 */
package unnamed;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {

  public static StringBuilder buffer = new StringBuilder();

  public static Formatter formatter = new Formatter(buffer, Locale.getDefault());

  /**
   * Format time as hours:minutes:seconds or minutes:seconds if there's no hours
   */
  public static String formatMillis(long durationMillis) {
    // Zero or negative durations produce a placeholder instead of a time.
    if (durationMillis <= 0) return "--:--";

    long millisParts      = durationMillis % 60_000;
    long millisSeconds    = millisParts / 1000;

    // For 3,725,000 ms: the remainder of 60,000 is 5,000, giving 5 s; the remainder within the
    // hour is 125,000, giving 2 min; and 1 h, so the result is "1:02:05".
    long secondsTotal     = durationMillis % (60 * 60_000);
    long secondsParts     = secondsTotal / 60_000;
    // Taken modulo a day, so 25 hours shows as 1.
    long secondsHours     = durationMillis % (60 * 60_000 * 24) / (60 * 60_000);

    buffer.setLength(0);

    return secondsHours > 0
        ? formatter.format("%d:%02d:%02d", secondsHours, secondsParts, millisSeconds).toString()
        : formatter.format("%02d:%02d", secondsParts, millisSeconds).toString();
  }

  /**
   * Format time as hours:minutes:seconds or minutes:seconds if there's no hours
   *
   */
  public static String formatSeconds(long durationSeconds) {
    if (durationSeconds <= 0) return "--:--";

    long secondsParts     = durationSeconds % 60;
    long secondsMinutes   = durationSeconds % 3600 / 60;
    // For 90 seconds, the hours are 0 and the result is "01:30"; 90,000 seconds shows hour 1,
    // because 25 hours wraps.
    long secondsHours     = durationSeconds % 86400 / 3600;

    buffer.setLength(0);

    return secondsHours > 0
        ? formatter.format("%d:%02d:%02d", secondsHours, secondsMinutes, secondsParts).toString()
        : formatter.format("%02d:%02d", secondsMinutes, secondsParts).toString();
  }

}
