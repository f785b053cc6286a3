package unnamed;

public final class ListenerUnsubscriber implements Subscription2 {
    public final ApiResult subscriptions;
    public final TaskCompletionSource2 listener;

    public ListenerUnsubscriber(ApiResult subscriptions, TaskCompletionSource2 listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    /**
     * Drops this listener from the shared listener list; the task argument is never read.
     */
    @Override
    public final void onUnsubscribe(Task task) {
        this.subscriptions.listeners.remove(this.listener);
    }
}
