package unnamed;

import android.text.format.DateUtils;

/** Time texts of the video player. */
public final class TimeUtils {
    /** A duration in milliseconds as (H:)MM:SS. */
    public static String formatDuration(long millis) {
        return DateUtils.formatElapsedTime(millis / 1000L);
    }
}
