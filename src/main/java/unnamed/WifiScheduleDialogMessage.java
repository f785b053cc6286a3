package unnamed;

/**
 * A schedule-for-wifi dialog: 0 the state, 1 the dialog answer, 2 the scheduled bytes.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class WifiScheduleDialogMessage extends BinaryMessage {
    public WifiScheduleDialogMessage() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "WifiScheduleDialogMessage".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
