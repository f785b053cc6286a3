/*
 * Abstract preference task for video items, built empty or from a task list.
 */
package unnamed;

import java.util.List;

public abstract class VideoItemList extends AbstractPreferenceTask {
    public VideoItemList() {
    }

    public VideoItemList(List<TaskBase> list) {
        super(list);
    }
}
