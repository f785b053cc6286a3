/*
 * Enum-like wire values 0 to 4, with one shared constant per value; fromInt maps an int back to
 * its constant.
 */
package unnamed;

public final class IntValueEnum implements BinaryMessage.WireEnum {
    public static final IntValueEnum ZERO = new IntValueEnum(0);
    public static final IntValueEnum ONE = new IntValueEnum(1);
    public static final IntValueEnum TWO = new IntValueEnum(2);
    public static final IntValueEnum THREE = new IntValueEnum(3);
    public static final IntValueEnum FOUR = new IntValueEnum(4);

    public final int value;

    /**
     * The constructor is public, so an instance made directly is a separate object from the
     * matching constant; compare such instances with getValue, not by identity.
     */
    public IntValueEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final IntValueEnum fromInt(int value) {
        // Returns the shared constants, so fromInt(2) == TWO holds by identity; any value outside
        // 0..4 throws IllegalArgumentException.
        switch (value) {
            case 0:
                return IntValueEnum.ZERO;
            case 1:
                return IntValueEnum.ONE;
            case 2:
                return IntValueEnum.TWO;
            case 3:
                return IntValueEnum.THREE;
            case 4:
                return IntValueEnum.FOUR;
            default:
                throw new IllegalArgumentException();
        }
    }
}
