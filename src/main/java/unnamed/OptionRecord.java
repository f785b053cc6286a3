package unnamed;

/**
 * Screen record: field 12 of the account record (ClientInfo).
 * Fields:
 * <ul>
 * <li>0: display density (Float)</li>
 * <li>1: the larger screen dimension in pixels (Integer)</li>
 * <li>2: the smaller screen dimension in pixels (Integer)</li>
 * </ul>
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class OptionRecord extends BinaryMessage {
    public OptionRecord() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "OptionRecord".hashCode();
    }

    /** Stores an int field without a tag, as the record's copies do (tag -1). */
    public void setInt(int field, int value) {
        putInt(field, -1, value);
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        OptionRecord other = (OptionRecord) binaryMessage;
        Float density = BinaryMessage.mergeObjects((Float) other.getField(0), (Float) getField(0));
        if (density != null) {
            putObject(0, -1, density);
        }
        for (int field = 1; field <= 2; field++) {
            Integer size = BinaryMessage.mergeObjects((Integer) other.getField(field), (Integer) getField(field));
            if (size != null) {
                putObject(field, -1, size);
            }
        }
        return this;
    }
}
