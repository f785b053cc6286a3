package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts of one kind of news feed request: field 0 counts successes, field 1 all failures, fields
 * 2 and 3 two kinds of failure; field 4 lists the durations of the successful requests and field 5
 * those of the failed ones.
 */
public class AggregateRecord extends BinaryMessage {
    public AggregateRecord() {
        super(938, 1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
    }

    /** Adds one to counter field; an unset counter becomes 1. */
    public void incrementField(int field) {
        incrementInt(field, 1, 0);
    }

    public <T> T get(int field) {
        return getField(field);
    }

    /** Durations of failed requests (field 5); an unset field is created, so this never returns null. */
    public List<Long> getDurations() {
        List<Long> list = getField(5);
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            putObject(5, 1, list);
        }
        return new TrackedList<>(5, list);
    }

    @Override
    public int getTypeId() {
        return 1623662761;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage message) {
        AggregateRecord other = (AggregateRecord) message;
        for (int field = 0; field < 4; field++) {
            Integer sum = addIntegers((Integer) other.getField(field), (Integer) getField(field));
            if (sum != null) {
                putObject(field, 1, sum);
            }
        }
        for (int field = 4; field < 6; field++) {
            List list = concatLists((List) other.getField(field), (List) getField(field));
            if (list != null) {
                putObject(field, 1, list);
            }
        }
        return this;
    }
}
