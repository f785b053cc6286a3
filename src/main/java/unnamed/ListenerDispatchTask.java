package unnamed;

public final class ListenerDispatchTask implements Runnable {
    public final ExecutorTaskListener<?> owner;
    public final TaskResult result;

    public ListenerDispatchTask(ExecutorTaskListener<?> owner, TaskResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The listener is read under the owner's lock, as ExecutorTaskListener checks it.
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onComplete(result);
            }
        }
    }
}
