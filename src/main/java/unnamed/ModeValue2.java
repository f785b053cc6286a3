/*
 * Wraps an int mode. fromInt returns the shared ZERO or ONE instances and throws
 * IllegalArgumentException for any other value, while the public constructor accepts any int.
 */
package unnamed;

public final class ModeValue2 implements IntValued {

    public static final ModeValue2 ZERO = new ModeValue2(0);
    public static final ModeValue2 ONE = new ModeValue2(1);

    public final int value;

    public ModeValue2(int value) {
        this.value = value;
    }

    @StaticFactory
    public static final ModeValue2 fromInt(int value) {
        switch (value) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
