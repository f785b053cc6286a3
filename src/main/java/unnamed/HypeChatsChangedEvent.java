package unnamed;

import com.opera.hype.stats.HypeStatsEvent;

/**
 * Hype stats event: the set of Hype chats changed.
 */
public class HypeChatsChangedEvent extends HypeStatsEvent {
}
