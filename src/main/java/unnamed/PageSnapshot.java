package unnamed;

/**
 * The entries a tab holds for its page; a tab with none has nothing to show yet.
 */
public interface PageSnapshot {
    int size();
}
