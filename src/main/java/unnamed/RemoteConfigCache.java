package unnamed;

/**
 * The last remote config that was fetched; AppContext keeps the one instance.
 */
public class RemoteConfigCache {
}
