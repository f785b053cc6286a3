/*
 * Timed task that records into a message: each progress sample bumps a counter with incrementLong
 * on index 0 and appends the sample to the long list in field 2, and finishing bumps index 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LongListWriter extends TimedTask {
    public final LongListMessage2 message;

    public LongListWriter(LongListMessage2 message) {
        super(null);
        this.message = message;
    }

    @Override
    public void onProgress(long sample) {
        this.message.incrementLong(0, 1, 0L);
        BinaryMessage binaryMessage = this.message;
        List list = (List) binaryMessage.getField(2);
        List values;
        // A missing or empty list is replaced by a new ArrayList stored under field 2 before it is
        // wrapped, so the sample is appended to the list held by the message.
        if (list != null && !list.isEmpty()) {
            values = binaryMessage.new TrackedList<>(2, list);
        } else {
            ArrayList newList = new ArrayList<>();
            binaryMessage.putObject(2, 1, newList);
            values = binaryMessage.new TrackedList<>(2, newList);
        }
        values.add(Long.valueOf(sample));
    }

    @Override
    public void onFinish() {
        this.message.incrementLong(1, 1, 0L);
    }
}
