package unnamed;

/**
 * A browser problems dialog: 0 the dialog.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class BrowserProblemsDialogRecord extends BinaryMessage {
    public BrowserProblemsDialogRecord() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "BrowserProblemsDialogRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0);
        return this;
    }
}
