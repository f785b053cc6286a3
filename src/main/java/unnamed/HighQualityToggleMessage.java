package unnamed;

/**
 * A media high quality toggle: 0 the state, 1 whether high quality is on.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class HighQualityToggleMessage extends BinaryMessage {
    public HighQualityToggleMessage() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "HighQualityToggleMessage".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1);
        return this;
    }
}
