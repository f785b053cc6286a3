package unnamed;

import android.text.format.DateUtils;

/**
 * Limits of the social feed's post views.
 */
public final class SocialConstants {
    /** Posts up to this age show a relative time; past a week the relative span turns into a date. */
    public static final long RELATIVE_TIME_LIMIT = DateUtils.WEEK_IN_MILLIS;

    private SocialConstants() {
    }
}
