package unnamed;

/** The Hype stats of the session, with the web-snap stats under it. */
public class HypeStatsRecord extends StatsSection {
    public StatsSection getWebSnapStats(ComponentFactory2 factory) {
        return child("webSnap", factory);
    }
}
