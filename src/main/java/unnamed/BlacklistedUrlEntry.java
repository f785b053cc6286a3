package unnamed;

/**
 * A blacklisted-URL result in the events record (list 33): 0 the URL, 1 whether it was blocked.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class BlacklistedUrlEntry extends BinaryMessage {
    public BlacklistedUrlEntry() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "BlacklistedUrlEntry".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1);
        return this;
    }
}
