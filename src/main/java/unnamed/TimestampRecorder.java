/*
 * Timed task that mirrors its lifecycle into a record. Each progress value is appended as a Long
 * to the list in field 3, after setting the record's state to 0. Pause and finish set the state to
 * 2 and 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TimestampRecorder extends TimedTask {
    public final LongTripleListRecord target;

    public TimestampRecorder(LongTripleListRecord y) {
        super(null);
        this.target = y;
    }

    @Override // unnamed.TimedTask
    public void onProgress(long j) {
        this.target.setState(0);
        BinaryMessage record = this.target;
        List list = (List) record.getField(3);
        List values;
        // A null or empty stored list is replaced by a new list; in both cases the append goes
        // through a TrackedList for field 3.
        if (list != null && !list.isEmpty()) {
            values = record.new TrackedList<>(3, list);
        } else {
            // Store a fresh list in field 3 before appending to it
            ArrayList newList = new ArrayList<>();
            record.putObject(3, 1, newList);
            values = record.new TrackedList<>(3, newList);
        }
        values.add(Long.valueOf(j));
    }

    @Override // unnamed.TimedTask
    public void onPause() {
        this.target.setState(2);
    }

    @Override // unnamed.TimedTask
    public void onFinish() {
        this.target.setState(1);
    }
}
