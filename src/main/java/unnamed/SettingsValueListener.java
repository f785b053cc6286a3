package unnamed;

/**
 * Callbacks for settings changes; each returns a boolean result to the store.
 */
public interface SettingsValueListener {
    boolean onIntSet(SettingsStore2 settingsStore, int value);

    boolean onLongSet(SettingsStore2 settingsStore, int key, long value);

    boolean onBooleanSet(SettingsStore2 settingsStore, boolean value);

    boolean onBooleanCleared(SettingsStore2 settingsStore, boolean value);
}
