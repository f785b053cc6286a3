package unnamed;

import java.util.List;

/**
 * A notification message's record in the app data (AppData slots 3, 5, 7, 9 and 11): how many
 * times it reached each of four states, and the times of its progress steps.
 * Fields:
 * <ul>
 * <li>0 to 3: the counts of states 0 to 3, longs</li>
 * <li>4: the progress times, a list of longs</li>
 * </ul>
 * It is the four-state sibling of LongTripleListRecord and merges the same way; the tag (938) is
 * the one the stats records share; the type id is the hash of the name, as no recorded id is known.
 */
public class LongQuadListRecord extends BinaryMessage {
    public LongQuadListRecord() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "LongQuadListRecord".hashCode();
    }

    /** Counts one more entry into the state (0 to 3). */
    public void setState(int state) {
        if (state < 0 || state > 3) {
            throw new IllegalArgumentException("state " + state);
        }
        incrementLong(state, 1, 0L);
    }

    /** Merges other into this record: the counts are added, other's times come first. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        LongQuadListRecord other = (LongQuadListRecord) binaryMessage;
        for (int field = 0; field < 4; field++) {
            Long sum = BinaryMessage.addLongs((Long) other.getField(field), (Long) getField(field));
            if (sum != null) {
                putObject(field, 1, sum);
            }
        }
        List times = BinaryMessage.concatLists((List) other.getField(4), (List) getField(4));
        if (times != null) {
            putObject(4, 1, times);
        }
        return this;
    }
}
