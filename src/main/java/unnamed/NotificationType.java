package unnamed;

/**
 * The kind of a push notification, as the stats report it.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum NotificationType implements BinaryMessage.WireEnum {
    ARTICLE,
    NEWS;

    @Override
    public int getValue() {
        return ordinal();
    }
}
