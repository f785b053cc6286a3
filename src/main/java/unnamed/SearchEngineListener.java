package unnamed;

/**
 * Follows the search engine list that the registry keeps in sync: engines are added after a given
 * engine, and removed, by their keys.
 */
public interface SearchEngineListener {
    /** Adds the engine with key after the engine with afterKey; a negative afterKey puts it first. */
    void addEngine(int key, int afterKey);

    void removeEngine(int key);
}
