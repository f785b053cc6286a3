package unnamed;

/** A thread that runs one task, at the given android.os.Process priority when one is given. */
public final class TaskThread extends Thread {
    public TaskThread(Runnable task) {
        super(new RunnableWrapper(task));
    }

    public TaskThread(Runnable task, int priority) {
        super(new RunnableWrapper(task, priority));
    }
}
