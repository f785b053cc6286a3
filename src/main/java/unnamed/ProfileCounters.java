package unnamed;

/**
 * Profile counters (profile stats field 4), keyed by counter number.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ProfileCounters extends BinaryMessage {
    public ProfileCounters() {
        super(938, -1);
        for (int field = 0; field <= 7; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "ProfileCounters".hashCode();
    }

    /** The counts of both are added, key by key. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        addCounts(binaryMessage);
        return this;
    }
}
