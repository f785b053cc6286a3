package unnamed;

/**
 * Counts the app's network connections for its statistics; AppContext keeps the one instance.
 */
public class ConnectionStats {
}
