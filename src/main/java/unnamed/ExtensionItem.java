package unnamed;

/**
 * The tracks chosen for one renderer out of a track group; a player keeps one per renderer.
 */
public interface ExtensionItem {
}
