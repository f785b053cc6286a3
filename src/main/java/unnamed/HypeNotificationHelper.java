package unnamed;

/**
 * Shows the messenger's notifications; AppContext keeps the one instance.
 */
public class HypeNotificationHelper {
}
