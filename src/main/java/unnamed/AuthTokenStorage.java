/*
 * Declares a string key and value with an enabled flag, a reset, and an indexed put.
 */
package unnamed;

public interface AuthTokenStorage {
    String getKey();
    String getValue();
    boolean isEnabled();
    void reset();
    void put(String value, int index);
}
