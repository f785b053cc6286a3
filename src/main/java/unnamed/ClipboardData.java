package unnamed;

/**
 * The ad config requests (the root record's field 51): 0 and 1 the summed duration and the count
 * of the successful ones, 2 and 3 the same for the failed ones.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ClipboardData extends BinaryMessage {
    public ClipboardData() {
        super(938, -1);
        for (int field = 0; field <= 3; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "ClipboardData".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        for (int field = 0; field <= 3; field += 2) {
            Long sum = addLongs((Long) binaryMessage.getField(field), (Long) getField(field));
            if (sum != null) {
                putObject(field, -1, sum);
            }
            Integer count = addIntegers((Integer) binaryMessage.getField(field + 1), (Integer) getField(field + 1));
            if (count != null) {
                putObject(field + 1, -1, count);
            }
        }
        return this;
    }
}
