package unnamed;

/**
 * Watches one MediaFile; a file keeps its watchers in its listeners set. No caller tells them
 * anything yet, so the type has no methods.
 */
public interface MediaFileListener {
}
