/*
 * Record with six slots, numbered 0 to 5, each registered empty by the constructor. setValue
 * stores strings in a slot, and mergeFrom folds another ChildRecord into this one slot by slot. A
 * slot is left as it was when its merge result is null.
 */
package unnamed;

public class ChildRecord extends BinaryMessage {

    public ChildRecord() {
        super(938, -1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
        putWithDefault(3, 0, true, null);
        putWithDefault(4, 0, true, null);
        putWithDefault(5, 0, true, null);
    }

    // Fields 2 and 4 are only marked as present when a value is given.
    public void setValue(int fieldNumber, String value) {
        switch (fieldNumber) {
            case 4:
                putObject(fieldNumber, (value != null ? 1 : 0), value);
                break;
            case 2:
                putObject(fieldNumber, (value != null ? 1 : 0), value);
                break;
            default:
                // Any slot other than 2 or 4 is marked present with flag 1, even when value is
                // null.
                putObject(fieldNumber, 1, value);
        }
    }

    @Override
    public int getTypeId() {
        return 1368466295;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage from) {
        // Slots 0 to 4 merge through mergeObjects, with the argument's value passed first. The
        // cast throws ClassCastException if from is not a ChildRecord.
        ChildKind type = BinaryMessage.mergeObjects(((ChildRecord) from).getField(0), getField(0));
        if (type != null) {
            putObject(0, 1, type);
        }
        ModeType paragraph = BinaryMessage.mergeObjects(((ChildRecord) from).getField(1), getField(1));
        if (paragraph != null) {
            putObject(1, 1, paragraph);
        }
        String tag = BinaryMessage.mergeObjects(((ChildRecord) from).getField(2), getField(2));
        if (tag != null) {
            putObject(2, 1, tag);
        }
        ModeType style = BinaryMessage.mergeObjects(((ChildRecord) from).getField(3), getField(3));
        if (style != null) {
            putObject(3, 1, style);
        }
        String format = BinaryMessage.mergeObjects(((ChildRecord) from).getField(4), getField(4));
        if (format != null) {
            putObject(4, 1, format);
        }
        // Slot 5 casts both values to Long and combines them with addLongs instead of
        // mergeObjects.
        Long refId = BinaryMessage.addLongs((Long) ((ChildRecord) from).getField(5), (Long) getField(5));
        if (refId != null) {
            putObject(5, 1, refId);
        }
        return this;
    }
}
