package unnamed;

/**
 * How a storage warning ended (StorageWarningEvent.category): storage back to good (ZERO), still
 * low with nothing deleted (ONE), still low after deleting (TWO), or the warning dismissed.
 */
public final class StorageWarningResult {
    public static final ValueEnum2 GOT_OUT_ZERO = new ValueEnum2(0);
    public static final ValueEnum2 GOT_OUT_ONE = new ValueEnum2(1);
    public static final ValueEnum2 GOT_OUT_TWO = new ValueEnum2(2);
    public static final ValueEnum2 DISMISSED = new ValueEnum2(3);

    private StorageWarningResult() {
    }
}
