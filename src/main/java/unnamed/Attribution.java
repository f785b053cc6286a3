package unnamed;

public final class Attribution implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final Attribution DECLARED = new Attribution(0);
    public static final Attribution SNIFFED = new Attribution(1);
    public static final Attribution SNIFF_FAILED = new Attribution(2);
    public final int value;

    public Attribution(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
