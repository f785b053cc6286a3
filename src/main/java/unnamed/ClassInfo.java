package unnamed;

/**
 * Per-provider record: one value of the usage record's field 114 map, keyed by provider name.
 * Fields 0 and 1 count the provider's first two steps (Longs).
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ClassInfo extends BinaryMessage {
    public ClassInfo() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "ClassInfo".hashCode();
    }

    /** Merges other into this record and returns this record: the counts are added. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        ClassInfo other = (ClassInfo) binaryMessage;
        for (int field = 0; field <= 1; field++) {
            Long count = BinaryMessage.addLongs((Long) other.getField(field), (Long) getField(field));
            if (count != null) {
                putObject(field, 1, count);
            }
        }
        return this;
    }
}
