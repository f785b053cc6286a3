package unnamed;

/**
 * A result handed to the {@link EntryCallback} listeners.
 */
public interface ResultEvent {
}
