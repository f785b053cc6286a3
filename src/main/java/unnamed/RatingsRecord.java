package unnamed;

/**
 * Ratings: 5 the rate events.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class RatingsRecord extends BinaryMessage {
    public RatingsRecord() {
        super(938, -1);
        putWithDefault(5, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "RatingsRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 5);
        return this;
    }
}
