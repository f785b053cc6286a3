package unnamed;

/** Subscribed to a {@link BrowserContext} for its settings; a Snapshot is their state at one time. */
public interface SettingsListener {
    final class Snapshot {
    }

    /** Told when the page behind the settings starts or stops loading. */
    interface SettingsObserver {
        void setLoading(boolean loading);
    }
}
