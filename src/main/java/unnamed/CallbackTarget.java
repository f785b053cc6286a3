package unnamed;

/**
 * Receives a string result posted to it.
 */
public interface CallbackTarget {
    void onCallback(String value);
}
