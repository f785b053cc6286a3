package unnamed;

/**
 * Usage: 3 the news article durations.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class UsageRecord extends BinaryMessage {
    public UsageRecord() {
        super(938, -1);
        putWithDefault(3, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "UsageRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 3);
        return this;
    }
}
