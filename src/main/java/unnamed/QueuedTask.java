package unnamed;

/** One entry of TaskDispatcher's queue: a name, a priority and the task. */
public class QueuedTask {
    public final String name;
    public final int priority;
    public final DispatchTask task;

    public QueuedTask(String name, int priority, DispatchTask task) {
        this.name = name;
        this.priority = priority;
        this.task = task;
    }
}
