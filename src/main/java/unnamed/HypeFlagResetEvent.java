package unnamed;

import com.opera.hype.stats.HypeStatsEvent;

/**
 * Hype stats event: the Hype status flag was reset.
 */
public class HypeFlagResetEvent extends HypeStatsEvent {
}
