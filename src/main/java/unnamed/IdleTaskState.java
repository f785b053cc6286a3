/*
 * A task state that only holds its callback. Entering and exiting do nothing, it never reports
 * done, it has no result, and its state code is 1.
 */
package unnamed;

public final class IdleTaskState<T extends CacheEntry> implements TaskState<T> {

    public final TaskState.Callback callback;
    public IdleTaskState(TaskState.Callback cb){
        callback = cb;
    }
    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public T getResult() {
        return null;
    }

    @Override
    public TaskState.Callback getCallback() {
        return callback;
    }

    @Override
    public int getState() {
        return 1;
    }
}
