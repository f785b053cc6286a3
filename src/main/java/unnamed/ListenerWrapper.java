package unnamed;

/** Holds a listener for the given host. */
public final class ListenerWrapper extends ListenerSet.ListenerBase {

	/**
	 * The listener this entry holds, fixed at construction.
	 */
	public final EventSource.Listener listener;

	public ListenerWrapper(ListenerHost host, EventSource.Listener listener) {
		super();
		this.listener = listener;
	}
}
