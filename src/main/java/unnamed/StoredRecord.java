package unnamed;

/**
 * An element that is also a stored record: a commit inserts it while new, else updates it unless
 * deleted, and marks it stored once written.
 */
public interface StoredRecord {
    void insert();

    boolean isDeleted();

    void update();

    void markStored();
}
