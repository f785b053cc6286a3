package unnamed;

import com.opera.hype.stats.HypeStatsEvent;

/**
 * Hype stats event: the Hype friends changed.
 */
public class HypeFriendsChangedEvent extends HypeStatsEvent {
}
