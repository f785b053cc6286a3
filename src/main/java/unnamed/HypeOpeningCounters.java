package unnamed;

/**
 * Hype opening counters (hype stats field 3), keyed by counter number.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class HypeOpeningCounters extends BinaryMessage {
    public HypeOpeningCounters() {
        super(938, -1);
        for (int field = 0; field <= 7; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "HypeOpeningCounters".hashCode();
    }

    /** The counts of both are added, key by key. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        addCounts(binaryMessage);
        return this;
    }
}
