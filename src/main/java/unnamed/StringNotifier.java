/*
 * Message handler that, when applied, casts the listener to SignalListener and registers value
 * with a Message2 built from AuthRequest.createStatus(13).
 */
package unnamed;

/** Delivers {@link #value} to a {@link SignalListener}. */
public final class StringNotifier extends MessageHandler {
	public final String value;

	public StringNotifier(String value) {
		super(null);
		this.value = value;
	}

	@Override public final void apply(Object listener) {
		Message2 message = new Message2(AuthRequest.createStatus(13));
		((SignalListener)listener).addDataListener(value, message);
	}
}
