package unnamed;

import java.util.List;

/**
 * One answer to the rate prompt (from RateEvent), added to the ratings record's list. Fields:
 * <ul>
 * <li>0: the answer (IntEnum)</li>
 * <li>1: original bytes of the data savings at the time</li>
 * <li>2: compressed bytes of the data savings at the time</li>
 * <li>3: feedback categories, lowercased and sorted</li>
 * <li>4: feedback text</li>
 * <li>5: which prompt it was (RepeatMode)</li>
 * <li>7: whether the dialog was shown</li>
 * </ul>
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as no
 * recorded id is known.
 */
public class RateEntry extends BinaryMessage {
    public RateEntry() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
        putWithDefault(7, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "RateEntry".hashCode();
    }

    /**
     * Merges other into this entry and returns it: the category lists are joined, and for the
     * other fields a present value of this entry wins over other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        int[] plain = {0, 1, 2, 4, 5, 7};
        for (int field : plain) {
            Object merged = BinaryMessage.mergeObjects(other.getField(field), getField(field));
            if (merged != null) {
                putObject(field, 1, merged);
            }
        }
        List<String> tags = BinaryMessage.concatLists((List<String>) other.getField(3), (List<String>) getField(3));
        if (tags != null) {
            putObject(3, 1, tags);
        }
        return this;
    }
}
