package unnamed;

/** The kind of a pushed notification, as the notification report records it (field 1). */
public final class NotificationType implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final NotificationType NEWS = new NotificationType(0);
    public static final NotificationType ARTICLE = new NotificationType(1);
    public final int value;

    public NotificationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
