/*
 * Generic base for messages and their builders, each typed by the other so subclasses can name
 * their own concrete message and builder types.
 */
package unnamed;

/**
 * Base class of messages implementing {@link ProtoMessageOrBuilder}.
 */
public abstract class AbstractMessage<
        MessageType extends AbstractMessage<MessageType, BuilderType>,
        BuilderType extends AbstractMessage.Builder<MessageType, BuilderType>
        >
        implements ProtoMessageOrBuilder {

    public int memoizedHashCode = 0;

    /**
     * Builder counterpart, with the same two type parameters as the message.
     */
    public abstract static class Builder<
            MessageType extends AbstractMessage<MessageType, BuilderType>,
            BuilderType extends AbstractMessage.Builder<MessageType, BuilderType>
            >
            implements ProtoMessageOrBuilder.Builder {

    }
}
