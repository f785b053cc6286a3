package unnamed;

/**
 * A navigation bar button press: 0 the button type.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class BoxChunk extends BinaryMessage {
    public BoxChunk() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "BoxChunk".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0);
        return this;
    }
}
