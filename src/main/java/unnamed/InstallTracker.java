package unnamed;

/**
 * Tracks the app's install (its referrer and first start); the application's service factory
 * makes it and AppContext keeps the one instance.
 */
public interface InstallTracker {
}
