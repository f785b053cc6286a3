package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Records an activity notification's timed task into its AppWindowData: starts, finishes and
 * pauses are counted in fields 0 to 2, progress times appended to field 3.
 */
public final class ActivityStatsTask extends TimedTask {
    public final AppWindowData target;

    public ActivityStatsTask(AppWindowData target) {
        super(null);
        this.target = target;
    }

    @Override
    public void onStart() {
        this.target.incrementLong(0, 1, 0L);
    }

    @Override
    public void onProgress(long j) {
        BinaryMessage record = this.target;
        List list = (List) record.getField(3);
        List values;
        if (list != null && !list.isEmpty()) {
            values = record.new TrackedList<>(3, list);
        } else {
            ArrayList newList = new ArrayList<>();
            record.putObject(3, 1, newList);
            values = record.new TrackedList<>(3, newList);
        }
        values.add(Long.valueOf(j));
    }

    @Override
    public void onFinish() {
        this.target.incrementLong(1, 1, 0L);
    }

    @Override
    public void onPause() {
        this.target.incrementLong(2, 1, 0L);
    }
}
