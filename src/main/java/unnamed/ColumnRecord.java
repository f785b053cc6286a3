package unnamed;

/**
 * An ad cached in the ad record's list 6: 0 time, 1 value, 2 placement category, 3 source.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ColumnRecord extends BinaryMessage {
    public ColumnRecord() {
        super(938, -1);
        for (int field = 0; field <= 3; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "ColumnRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3);
        return this;
    }
}
