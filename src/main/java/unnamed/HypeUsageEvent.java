package unnamed;

import com.opera.hype.stats.HypeStatsEvent;

/**
 * Hype stats event: Hype was used.
 */
public class HypeUsageEvent extends HypeStatsEvent {
}
