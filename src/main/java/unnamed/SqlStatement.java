package unnamed;

/**
 * A compiled SQL statement that changes rows.
 */
public interface SqlStatement {
    /** Runs an INSERT; returns the new row id, or -1 on failure. */
    long executeInsert();

    /** Runs an UPDATE or DELETE; returns the number of rows changed. */
    int executeUpdateDelete();
}
