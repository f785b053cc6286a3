package unnamed;

/**
 * Byte pair of a storage warning (available bytes, threshold bytes), attached to the
 * storage-warning records (MergeableRecord4 and PageTable field 1).
 * Fields:
 * <ul>
 * <li>0: available bytes</li>
 * <li>1: threshold bytes</li>
 * </ul>
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class LongPairRecord extends BinaryMessage {
    public LongPairRecord() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "LongPairRecord".hashCode();
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        LongPairRecord other = (LongPairRecord) binaryMessage;
        Long f0 = BinaryMessage.mergeObjects((Long) other.getField(0), (Long) getField(0));
        if (f0 != null) {
            putObject(0, 1, f0);
        }
        Long f1 = BinaryMessage.mergeObjects((Long) other.getField(1), (Long) getField(1));
        if (f1 != null) {
            putObject(1, 1, f1);
        }
        return this;
    }
}
