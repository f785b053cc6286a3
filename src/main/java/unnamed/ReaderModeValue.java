package unnamed;

public final class ReaderModeValue implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final ReaderModeValue LOW = new ReaderModeValue(0);
    public static final ReaderModeValue MEDIUM = new ReaderModeValue(1);
    public static final ReaderModeValue HIGH = new ReaderModeValue(2);
    public final int value;

    public ReaderModeValue(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
