package unnamed;

/**
 * A resolved deeplink: 0 the target type, 1 the source type.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class DeeplinkRecord extends BinaryMessage {
    public DeeplinkRecord() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "DeeplinkRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1);
        return this;
    }
}
