/*
 * Wraps the wire values 0, 1 and 2 in three shared constants.
 */
package unnamed;

public final class ValueEnum
        implements BinaryMessage.WireEnum {

    /**
     * Maps 0, 1 and 2 to ZERO, ONE and TWO, returning the same instances on every call; one << 1
     * is 2, and any other value throws IllegalArgumentException.
     */
    @Exposed
    public static final ValueEnum fromInt(int value) {
        byte one = 1;
        ValueEnum result;
        if (value != 0) {
            if (value == 1) {
                result = ONE;
                return result;
            } else if (value == one << 1) {
                result = TWO;
                return result;
            } else {
                throw (new IllegalArgumentException());
            }
        } else {
            result = ZERO;
            return result;
        }
    }

    public static final ValueEnum ONE = new ValueEnum(1);

    public static final ValueEnum TWO = new ValueEnum(2);

    public static final ValueEnum ZERO = new ValueEnum(0);

    public final int value;

    public ValueEnum(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
