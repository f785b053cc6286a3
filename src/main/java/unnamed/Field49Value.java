package unnamed;

/**
 * Wire enum whose values are not known here; fromInt keeps whatever value the wire carries.
 */
public final class Field49Value implements BinaryMessage.WireEnum {
    public final int value;

    public Field49Value(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final Field49Value fromInt(int value) {
        return new Field49Value(value);
    }
}
