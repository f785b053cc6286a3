package unnamed;

/**
 * The app-wide navigation tracker that AppContext creates on first use, on the main thread. (The
 * stats session keeps its own tracker, BinaryOSPTracking.NavigationTracker.)
 */
public class NavigationTracker {
}
