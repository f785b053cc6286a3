package unnamed;

public final class LaunchKind implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final LaunchKind REGULAR = new LaunchKind(0);
    public static final LaunchKind FIRST = new LaunchKind(1);
    public static final LaunchKind EARLY = new LaunchKind(2);
    public final int value;

    public LaunchKind(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
