package unnamed;

/**
 * An expired download link dialog (UI stats list 9): 0 the answer.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ExpiredLinkDialogReport extends BinaryMessage {
    public ExpiredLinkDialogReport() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "ExpiredLinkDialogReport".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0);
        return this;
    }
}
