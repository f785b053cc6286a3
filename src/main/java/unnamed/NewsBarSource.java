package unnamed;

/**
 * The record in slot 0 of SearchEngineData.
 * Nothing reads its slots; the type id is the hash of the name, as no recorded id is known.
 */
public class NewsBarSource extends BinaryMessage {
    public NewsBarSource() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "NewsBarSource".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        return this;
    }
}
