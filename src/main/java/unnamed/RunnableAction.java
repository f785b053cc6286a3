package unnamed;

public class RunnableAction implements Runnable {
    public final NewsBarNotifier.RefreshCallback callback;

    public RunnableAction(NewsBarNotifier.RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        NewsBarNotifier.RefreshCallback task = callback;
        // Defers a refreshFromContext call using the two values the callback captured.
        NewsBarNotifier.refreshFromContext(task.notifier, task.val$a);
    }
}
