package unnamed;

import com.opera.android.profile.statistics.UserProfileStatsEvent;

/**
 * The user profile stats model that the settings view model holds for the profile entries.
 */
public interface ProfileStats {
    void postEvent(UserProfileStatsEvent.EventKey key);
}
