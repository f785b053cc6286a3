package unnamed;

/**
 * A page load's timing (page load report fields 12 and 13): the three values of the
 * TripleLongRecord the browser view fills (time since load start, history flag, title index).
 * The type id is the hash of the name, as no recorded id is known.
 */
public class TimingInfo extends BinaryMessage {
    public TimingInfo() {
        super(938, 1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "TimingInfo".hashCode();
    }

    /** Copies the record's set values into the same fields. */
    public void populate(TripleLongRecord record) {
        for (int field = 0; field < 3; field++) {
            Long value = record.getField(field);
            if (value != null) {
                putLong(field, 1, value);
            }
        }
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
