package unnamed;

/**
 * A started ad request in the ad record's list 11: 0 time.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ContextMenuSeparator extends BinaryMessage {
    public ContextMenuSeparator() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "ContextMenuSeparator".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0);
        return this;
    }
}
