/*
 * When applied, casts the node to SignalListener and removes the listener keyed by the stored
 * string.
 */
package unnamed;

public final class StringValueAction extends MessageHandler {


    public final String value;

    public StringValueAction(String value) {
        super(null);
        this.value = value;
    }

    @Override
    public final void apply(Object node) {
        ((SignalListener)node).removeListener(value);
    }

}
