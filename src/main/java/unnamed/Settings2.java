package unnamed;

/**
 * The executor that background work and its constraint trackers run on; AppExecutors is the one
 * the app makes, and trackers reach its executors through it.
 */
public interface Settings2 {
}
