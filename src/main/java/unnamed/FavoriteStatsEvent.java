/*
 * Empty subclass of HypeStatsEvent that adds no fields or behavior.
 */
package unnamed;

import com.opera.hype.stats.HypeStatsEvent;

public final class FavoriteStatsEvent extends HypeStatsEvent {
}
