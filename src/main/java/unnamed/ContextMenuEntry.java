package unnamed;

/**
 * An ad UI event in the ad record's list 5: 0 time, 1 placement category, 2 visible ratio, 3 visible, 4 action.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ContextMenuEntry extends BinaryMessage {
    public ContextMenuEntry() {
        super(938, -1);
        for (int field = 0; field <= 4; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "ContextMenuEntry".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3, 4);
        return this;
    }
}
