package unnamed;

/**
 * The layout of one generated message type: its default instance, its encoded field info and the
 * objects that info refers to.
 */
public final class MessageLayout {
    public final GeneratedMessage<?, ?> defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageLayout(GeneratedMessage<?, ?> defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
