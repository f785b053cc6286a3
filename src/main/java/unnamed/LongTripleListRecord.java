package unnamed;

import java.util.List;

/**
 * A timed task's record in the app data (AppData slots 2, 4, 6, 8 and 10): how many times it
 * reached each of three states, and the times of its progress steps.
 * Fields:
 * <ul>
 * <li>0: times in progress (state 0)</li>
 * <li>1: times finished (state 1)</li>
 * <li>2: times paused (state 2)</li>
 * <li>3: the progress times, a list of longs</li>
 * </ul>
 * The field layout is read from the recorder that fills it (TimestampRecorder); the tag (938) is
 * the one the stats records share; the type id is the hash of the name, as no recorded id is known.
 */
public class LongTripleListRecord extends BinaryMessage {
    public LongTripleListRecord() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "LongTripleListRecord".hashCode();
    }

    /** Counts one more entry into the state (0, 1 or 2). */
    public void setState(int state) {
        if (state < 0 || state > 2) {
            throw new IllegalArgumentException("state " + state);
        }
        incrementLong(state, 1, 0L);
    }

    /** Merges other into this record: the counts are added, other's times come first. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        LongTripleListRecord other = (LongTripleListRecord) binaryMessage;
        for (int field = 0; field < 3; field++) {
            Long sum = BinaryMessage.addLongs((Long) other.getField(field), (Long) getField(field));
            if (sum != null) {
                putObject(field, 1, sum);
            }
        }
        List times = BinaryMessage.concatLists((List) other.getField(3), (List) getField(3));
        if (times != null) {
            putObject(3, 1, times);
        }
        return this;
    }
}
