package unnamed;

/**
 * UI reports kept in lists: 4 news language cards, 8 download dialogs, 9 expired link dialogs, 17
 * install dialogs.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class UiStats extends BinaryMessage {
    public UiStats() {
        super(938, -1);
        putWithDefault(4, 0, false, null);
        putWithDefault(8, 0, false, null);
        putWithDefault(9, 0, false, null);
        putWithDefault(17, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "UiStats".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 4, 8, 9, 17);
        return this;
    }
}
