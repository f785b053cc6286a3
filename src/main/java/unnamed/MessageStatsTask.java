package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Records a notification message's timed task into its LongQuadListRecord: progress is state 0
 * with its time appended to field 4, finish state 1, pause state 2 and start state 3.
 */
public final class MessageStatsTask extends TimedTask {
    public final LongQuadListRecord target;

    public MessageStatsTask(LongQuadListRecord target) {
        super(null);
        this.target = target;
    }

    @Override
    public void onStart() {
        this.target.setState(3);
    }

    @Override
    public void onProgress(long time) {
        this.target.setState(0);
        BinaryMessage record = this.target;
        List list = (List) record.getField(4);
        List values;
        if (list != null && !list.isEmpty()) {
            values = record.new TrackedList<>(4, list);
        } else {
            ArrayList newList = new ArrayList<>();
            record.putObject(4, 1, newList);
            values = record.new TrackedList<>(4, newList);
        }
        values.add(Long.valueOf(time));
    }

    @Override
    public void onPause() {
        this.target.setState(2);
    }

    @Override
    public void onFinish() {
        this.target.setState(1);
    }
}
