/*
 * Stats event subtype that adds no fields or behavior to its base.
 */
package unnamed;

import com.opera.hype.stats.HypeStatsEvent;

public final class HypeEmptyStatsEvent extends HypeStatsEvent {
}
