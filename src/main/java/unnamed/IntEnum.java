/*
 * Wire enum that wraps a small integer, with shared constant instances for the values 0 to 4.
 */
package unnamed;

public final class IntEnum implements BinaryMessage.WireEnum {
    public static final IntEnum FOUR = new IntEnum(4);
    public static final IntEnum ONE = new IntEnum(1);
    public static final IntEnum THREE = new IntEnum(3);
    public static final IntEnum TWO = new IntEnum(2);
    public static final IntEnum ZERO = new IntEnum(0);
    public final int value;

    /**
     * The public constructor can still create instances with values that fromInt never returns.
     */
    public IntEnum(int i) {
        this.value = i;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    @Exposed
    public static final IntEnum fromInt(int i) {
        if (i == 0) {
            return ZERO;
        }
        if (i == 1) {
            return ONE;
        }
        if (i == 2) {
            return TWO;
        }
        if (i == 3) {
            return THREE;
        }
        if (i == 4) {
            return FOUR;
        }
        throw new IllegalArgumentException();
    }
}
