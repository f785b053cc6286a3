package unnamed;

/**
 * A message for one listener: apply delivers it to the listener it is given.
 */
public abstract class MessageHandler {
    public final Object listener;

    public MessageHandler(Object listener) {
        this.listener = listener;
    }

    public abstract void apply(Object listener);
}
