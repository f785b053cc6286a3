package unnamed;

/**
 * A download dialog (UI stats list 8): 0 dialog type, 1 file type, 2 started from the dialog, 3
 * wifi only, 4 private mode, 5 renamed, 6 path changed, 7 the result.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class DownloadDialogReport extends BinaryMessage {
    public DownloadDialogReport() {
        super(938, -1);
        for (int field = 0; field <= 7; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "DownloadDialogReport".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3, 4, 5, 6, 7);
        return this;
    }
}
