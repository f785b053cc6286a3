package unnamed;

/**
 * A file hash computation: 0 duration in ms, 1 file size, 2 hash type.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class FileHashEntry extends BinaryMessage {
    public FileHashEntry() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "FileHashEntry".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
