package unnamed;

/**
 * Failure details of a download: 0 and 1 strings (0 the volume id), 2 a value, 3 and 4 free space
 * at end and start.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class SubMessage extends BinaryMessage {
    public SubMessage() {
        super(938, -1);
        for (int field = 0; field <= 4; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "SubMessage".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3, 4);
        return this;
    }
}
