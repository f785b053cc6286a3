package unnamed;

/**
 * A finished ad request in the ad record's list 12: 0 time, 1 request id, 2 result, 3 error message.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ContextMenuIcon extends BinaryMessage {
    public ContextMenuIcon() {
        super(938, -1);
        for (int field = 0; field <= 3; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "ContextMenuIcon".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3);
        return this;
    }
}
