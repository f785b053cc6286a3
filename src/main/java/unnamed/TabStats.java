package unnamed;

/**
 * Tab stats: 2 and 3 the highest tab and private tab counts seen, 4 the navigation entries.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class TabStats extends BinaryMessage {
    public TabStats() {
        super(938, -1);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "TabStats".hashCode();
    }

    /** The long in field, or defaultValue when it is unset. */
    public long getLong(int field, long defaultValue) {
        Long value = (Long) getField(field);
        return value != null ? value : defaultValue;
    }

    /** The highest counts of the two are kept; the entries are joined. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        TabStats other = (TabStats) binaryMessage;
        for (int field = 2; field <= 3; field++) {
            if (other.getField(field) != null || getField(field) != null) {
                putLong(field, 1, Math.max(other.getLong(field, 0L), getLong(field, 0L)));
            }
        }
        mergeSlots(binaryMessage, 4);
        return this;
    }
}
