/*
 * Wire enum with three shared instances for values 0, 1 and 2; fromInt maps an int back to the
 * matching shared instance.
 */
package unnamed;

public final class IntValueEnum6 implements BinaryMessage.WireEnum {

    public final int value;

    public IntValueEnum6(int value) {
        this.value = value;
    }

    public static final IntValueEnum6 ZERO = new IntValueEnum6(0);
    public static final IntValueEnum6 ONE = new IntValueEnum6(1);
    public static final IntValueEnum6 TWO = new IntValueEnum6(2);

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final IntValueEnum6 fromInt(int i) {
        switch (i) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            default:
                // Any value outside 0..2 is rejected, so callers must handle unknown wire values
                // themselves.
                throw new IllegalArgumentException();
        }
    }
}
