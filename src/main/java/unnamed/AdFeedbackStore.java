package unnamed;

import android.content.SharedPreferences;

/**
 * Where the ads feedback (the placements' metrics) is kept: the ads feedback preferences.
 */
public class AdFeedbackStore {
    public final SharedPreferences prefs;

    public AdFeedbackStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
