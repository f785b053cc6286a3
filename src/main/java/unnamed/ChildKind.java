package unnamed;

public final class ChildKind implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final ChildKind CLICK = new ChildKind(0);
    public static final ChildKind IMPRESSION_SHOWN = new ChildKind(1);
    public static final ChildKind IMPRESSION_HIDDEN = new ChildKind(2);
    public final int value;

    public ChildKind(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
