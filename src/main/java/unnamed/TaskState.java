package unnamed;

/**
 * One state of a task over a cached entry: entered and left, done or not, with its result once
 * done, its state code and the callback it reports to.
 */
public interface TaskState<T extends CacheEntry> {
    void onEnter();

    void onExit();

    boolean isDone();

    T getResult();

    Callback getCallback();

    int getState();

    /** Hears of the task's states. */
    interface Callback {
    }
}
