package unnamed;

/**
 * The navigation tracker that the stats listeners are handed (BinaryOSPTracking.NavigationTracker);
 * they reach its members through that class.
 */
public interface StateHolder3 {
}
