package unnamed;

/**
 * Reports the app's status to its servers; AppContext keeps the one instance.
 */
public class StatusReporter {
}
