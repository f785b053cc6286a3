package unnamed;

/**
 * An install dialog answer (UI stats list 17): 0 accepted, 1 dismiss hidden, 2 the reason.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class InstallDialogReport extends BinaryMessage {
    public InstallDialogReport() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "InstallDialogReport".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
