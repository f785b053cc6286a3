/*
 * Action that, when run, removes one result listener from the listeners of its registry.
 */
package unnamed;

public final class RemoveListenerTask implements CompletableAction {
    public final ListenerRegistry registry;

    public final ResultListener listener;

    public RemoveListenerTask(ListenerRegistry registry, ResultListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public final void run() {
        registry.listeners.remove(listener);
    }
}
