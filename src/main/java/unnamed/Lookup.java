/*
 * Resolves a string key to an object, whatever the implementation chooses.
 */
package unnamed;

public interface Lookup {
    Object get(String key);
}
