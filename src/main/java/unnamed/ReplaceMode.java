package unnamed;

/**
 * Wire enum whose values are not known here; fromInt keeps whatever value the wire carries.
 */
public final class ReplaceMode implements BinaryMessage.WireEnum {
    public final int value;

    public ReplaceMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final ReplaceMode fromInt(int value) {
        return new ReplaceMode(value);
    }
}
