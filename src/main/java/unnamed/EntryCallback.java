package unnamed;

/**
 * A listener kept as the key of a listener map entry; it is told of each result.
 */
public interface EntryCallback {
    void onResult(ResultEvent event);
}
