package unnamed;

/**
 * A missed ad opportunity in the placement record's list 1: 0 time, 1 placement category, 2 cache state.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class NoOpportunityRecord extends BinaryMessage {
    public NoOpportunityRecord() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "NoOpportunityRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
