package unnamed;

/**
 * Bundles, in final fields, a task's owning PageSource, its TaskState, a progress value and the
 * FileWithFlag request it concerns.
 */
public class TaskEntry {
    public final PageSource owner;
    public final TaskState state;
    public final float progress;
    public final FileWithFlag request;

    public enum TaskState {
        QUEUED,
        IN_PROGRESS,
        COMPLETED,
        FAILED,
    }

    public TaskEntry(PageSource owner, TaskState state, float progress, FileWithFlag request) {
        this.owner = owner;
        this.state = state;
        this.progress = progress;
        this.request = request;
    }
}
