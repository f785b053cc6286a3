package unnamed;

/**
 * A self update: 0 mandatory, 1 the network info (NetworkInfoRecord), 2 the error code.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class SelfUpdateInfo extends BinaryMessage {
    public SelfUpdateInfo() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "SelfUpdateInfo".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
