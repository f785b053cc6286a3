package unnamed;

/**
 * One ad response in the request record's list 4: 0 response kind, 1 request id, 2 request mode, 3 placement.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ListItemRecord extends BinaryMessage {
    public ListItemRecord() {
        super(938, -1);
        for (int field = 0; field <= 3; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "ListItemRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3);
        return this;
    }
}
