package unnamed;

import com.opera.hype.stats.HypeStatsEvent;

/**
 * Hype stats event: Hype contacts were matched.
 */
public class HypeContactsMatchedEvent extends HypeStatsEvent {
}
