/*
 * Five static instances carry the codes 0 to 4. fromInt maps a code to the matching static
 * instance, and getValue returns the code held by any instance.
 */
package unnamed;

public final class IntCodeEnum2 implements BinaryMessage.WireEnum {
    public static final IntCodeEnum2 FOUR;
    public static final IntCodeEnum2 ONE;
    public static final IntCodeEnum2 THREE;
    public static final IntCodeEnum2 TWO;
    public static final IntCodeEnum2 ZERO;
    public final int value;

    static {
        ZERO = new IntCodeEnum2(0);
        ONE = new IntCodeEnum2(1);
        TWO = new IntCodeEnum2(2);
        THREE = new IntCodeEnum2(3);
        FOUR = new IntCodeEnum2(4);
    }

    public IntCodeEnum2(int i) {
        this.value = i;
    }

    @StaticFactory
    public static final IntCodeEnum2 fromInt(int i) {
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
        // Any code outside 0 to 4 has no instance and is rejected, for example 5 or -1.
        throw new IllegalArgumentException();
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
