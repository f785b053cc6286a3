package unnamed;

/**
 * Hype settings changes (hype stats field 2): 0 the list of fast access toggles.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class HypeSettingsStats extends BinaryMessage {
    public HypeSettingsStats() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "HypeSettingsStats".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0);
        return this;
    }
}
