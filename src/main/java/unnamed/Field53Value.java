package unnamed;

/**
 * Wire enum whose values are not known here; fromInt keeps whatever value the wire carries.
 */
public final class Field53Value implements BinaryMessage.WireEnum {
    public final int value;

    public Field53Value(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final Field53Value fromInt(int value) {
        return new Field53Value(value);
    }
}
