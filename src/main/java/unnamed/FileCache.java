package unnamed;

/**
 * The app's cache of temporary files; AppContext keeps the one instance.
 */
public class FileCache {
}
