package unnamed;

public final class NotificationStateValue implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final NotificationStateValue ENABLED = new NotificationStateValue(0);
    public static final NotificationStateValue DISABLED = new NotificationStateValue(1);
    public final int value;

    public NotificationStateValue(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
