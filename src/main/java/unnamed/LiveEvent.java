package unnamed;

/**
 * One-off UI events of type T: the listeners registered here are each told of every event sent.
 */
public final class LiveEvent<T> extends ListenerList<EventListener> {
}
