/*
 * Wraps each event key in a UserProfileStatsEvent and dispatches it on EventBus immediately.
 */
package unnamed;

import com.opera.android.profile.statistics.UserProfileStatsEvent;

public final class NetworkDependency implements ProfileStats {

	public final void postEvent(UserProfileStatsEvent.EventKey key) {
		UserProfileStatsEvent ev = new UserProfileStatsEvent(key);
		EventBus.dispatchEvent(ev);
	}
}
