package unnamed;

public final class TriState implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final TriState YES = new TriState(0);
    public static final TriState NO = new TriState(1);
    public final int value;

    public TriState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
