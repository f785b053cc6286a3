package unnamed;

/**
 * The flags that say whether the measurement store answers a query for a collection with an empty
 * collection rather than null.
 */
public interface ReturnEmptyCollectionFlags {
    boolean isEnabled();

    boolean isReturnEmpty();
}
