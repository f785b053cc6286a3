package unnamed;

/**
 * Callbacks receiving the writing store and the new value for int, long and boolean settings; only
 * the long callback also gets an int key.
 */
public interface SettingsValueListener {
    boolean onIntSet(SettingsWriter settingsStore, int value);

    boolean onLongSet(SettingsWriter settingsStore, int key, long value);

    boolean onBooleanSet(SettingsWriter settingsStore, boolean value);

    boolean onBooleanCleared(SettingsWriter settingsStore, boolean value);
}
