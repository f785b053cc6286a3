package unnamed;

/**
 * Default browser stats: 2 the prompt records.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class DefaultBrowserStats extends BinaryMessage {
    public DefaultBrowserStats() {
        super(938, -1);
        putWithDefault(2, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "DefaultBrowserStats".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 2);
        return this;
    }
}
