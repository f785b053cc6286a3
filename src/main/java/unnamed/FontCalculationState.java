package unnamed;

public final class FontCalculationState implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final FontCalculationState CACHED = new FontCalculationState(0);
    public static final FontCalculationState CALCULATED = new FontCalculationState(1);
    public static final FontCalculationState SHOWN = new FontCalculationState(2);
    public final int value;

    public FontCalculationState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
