package unnamed;

import com.opera.hype.stats.HypeStatsEvent;

/**
 * Hype stats event: there was activity in Hype.
 */
public class HypeActivityEvent extends HypeStatsEvent {
}
