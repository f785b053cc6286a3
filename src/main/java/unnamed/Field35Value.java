package unnamed;

/**
 * Wire enum whose values are not known here; fromInt keeps whatever value the wire carries.
 */
public final class Field35Value implements BinaryMessage.WireEnum {
    public final int value;

    public Field35Value(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final Field35Value fromInt(int value) {
        return new Field35Value(value);
    }
}
