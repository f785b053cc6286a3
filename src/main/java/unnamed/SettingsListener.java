package unnamed;

/** Subscribed to a {@link BrowserContext} for its settings; a Snapshot is their state at one time. */
public interface SettingsListener {
    final class Snapshot {
    }
}
