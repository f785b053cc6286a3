package unnamed;

/**
 * A settings store that the playback callbacks write to: each call sets or clears one value.
 */
public interface SettingsWriter {
    void putInt(int value);

    void putLong(int key, long value);

    void putBoolean(boolean value);

    void clearBoolean(boolean value);
}
