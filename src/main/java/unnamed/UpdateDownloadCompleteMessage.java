package unnamed;

/**
 * A finished self update download (SelfUpdateStats list 2): 0 the update info, 1 total bytes, 2
 * bytes downloaded.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class UpdateDownloadCompleteMessage extends BinaryMessage {
    public UpdateDownloadCompleteMessage() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "UpdateDownloadCompleteMessage".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
