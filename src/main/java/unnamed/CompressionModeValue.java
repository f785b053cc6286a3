package unnamed;

public final class CompressionModeValue implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final CompressionModeValue OFF = new CompressionModeValue(0);
    public static final CompressionModeValue FAST = new CompressionModeValue(1);
    public static final CompressionModeValue MAX = new CompressionModeValue(2);
    public static final CompressionModeValue LITE = new CompressionModeValue(3);
    public final int value;

    public CompressionModeValue(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
