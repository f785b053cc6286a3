package unnamed;

/**
 * Key source handed to cache keys and provided by AppComponent; callers use no members yet.
 */
public class KeyFactory {
}
