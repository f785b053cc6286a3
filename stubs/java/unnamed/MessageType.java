package unnamed;

/**
 * Stand-in for the compact protocol buffer runtime's extendable message: a message that may carry
 * extension fields beside its own.
 */
public abstract class MessageType<M extends MessageType<M>> {
    /** The extension fields; null while the message has none. */
    public ExtensionFields extensionFields;
}
