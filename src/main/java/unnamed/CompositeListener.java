/*
 * Holds child tasks as the request data; on completion it forwards onComplete, in list order, to
 * each child that is itself a TaskBase listener and skips the rest.
 */
package unnamed;

import java.util.List;

public class CompositeListener extends TimedRequest<List<TaskBase<?>>>
        implements TaskBase.Listener {

    public CompositeListener(int taskId, String name,
                             List<TaskBase<?>> children) {
        super(taskId, name, children);
    }

    @Override
    public void onComplete() {
        List<TaskBase<?>> children = data;
        for (TaskBase<?> child : children) {
            if (child instanceof TaskBase.Listener) {
                ((TaskBase.Listener) child).onComplete();
            }
        }
    }

}
