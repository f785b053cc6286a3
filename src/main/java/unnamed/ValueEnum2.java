package unnamed;

/**
 * Wire enum of the storage warning's category (StorageWarningEvent.category), stored in field 2
 * of the storage-warning records (MergeableRecord4, PageTable). Its callers name no constants and
 * no values yet (the downloads code that posts the event uses its own names for them), so it
 * holds just the wire value.
 */
public final class ValueEnum2 implements BinaryMessage.WireEnum {
    public final int value;

    public ValueEnum2(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
