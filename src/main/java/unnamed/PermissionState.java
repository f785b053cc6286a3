package unnamed;

/**
 * Wire enum whose values are not known here; fromInt keeps whatever value the wire carries.
 */
public final class PermissionState implements BinaryMessage.WireEnum {
    public final int value;

    public PermissionState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final PermissionState fromInt(int value) {
        return new PermissionState(value);
    }
}
