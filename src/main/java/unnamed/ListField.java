package unnamed;

/**
 * The record in slot 1 of SearchEngineData.
 * Nothing reads its slots; the type id is the hash of the name, as no recorded id is known.
 */
public class ListField extends BinaryMessage {
    public ListField() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "ListField".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        return this;
    }
}
