package unnamed;

/** The user profile stats of the session: a counter per event key. */
public class ProfileStatsRecord extends StatsSection {
    public void incrementCount(int key) {
        incrementLong(key, 1, 0L);
    }
}
