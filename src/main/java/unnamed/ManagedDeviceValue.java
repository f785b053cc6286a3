package unnamed;

public final class ManagedDeviceValue implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final ManagedDeviceValue DEFAULT = new ManagedDeviceValue(0);
    public final int value;

    public ManagedDeviceValue(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
