package unnamed;

/**
 * What the process runs in; AppContext keeps the one instance.
 */
public class AppEnvironment {
}
