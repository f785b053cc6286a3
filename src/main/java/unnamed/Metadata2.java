package unnamed;

public final class Metadata2 implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final Metadata2 FORCED = new Metadata2(0);
    public static final Metadata2 ENABLED = new Metadata2(1);
    public static final Metadata2 DISABLED = new Metadata2(2);
    public final int value;

    public Metadata2(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
