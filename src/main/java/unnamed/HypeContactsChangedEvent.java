package unnamed;

import com.opera.hype.stats.HypeStatsEvent;

/**
 * Hype stats event: the Hype contacts changed.
 */
public class HypeContactsChangedEvent extends HypeStatsEvent {
}
