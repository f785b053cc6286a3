/*
 * A MessageHandler, built with a null argument, that stores a name. apply casts each message to
 * EventHandler2, so other types fail.
 */
package unnamed;

public final class NamedTask extends MessageHandler {

    public final String name;

    public NamedTask(final String name) {
        super(null);
        this.name = name;
    }

    @Override
    public final void apply(Object message) {
        final EventHandler2 handler = (EventHandler2) message;
    }
}
