package unnamed;

/**
 * A self update download start (SelfUpdateStats list 1): 0 the update info.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class UpdateDownloadStartMessage extends BinaryMessage {
    public UpdateDownloadStartMessage() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "UpdateDownloadStartMessage".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0);
        return this;
    }
}
