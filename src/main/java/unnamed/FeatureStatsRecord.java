package unnamed;

/** The feature stats of the session, with the free music stats under it. */
public class FeatureStatsRecord extends StatsSection {
    public StatsSection getFreeMusicStats(ComponentFactory2 factory) {
        return child("freeMusic", factory);
    }
}
