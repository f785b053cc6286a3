package unnamed;

/**
 * Loads a list; its callback receives the loaded items.
 */
public final class ListLoader {
    private ListLoader() {
    }

    /** Receiver of a loaded list. */
    public interface Callback {
    }
}
