package unnamed;

/**
 * Holds the app's event bus registrations that live as long as the process; AppContext keeps the
 * one instance.
 */
public class EventBusHolder {
}
