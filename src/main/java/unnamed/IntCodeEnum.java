/*
 * Integer codes 0 to 3 as wire-enum values. getValue hands the code back for encoding, and fromInt
 * maps a decoded code to its shared constant.
 */
package unnamed;

public final class IntCodeEnum implements BinaryMessage.WireEnum {

    final public static IntCodeEnum ZERO = new IntCodeEnum(0);
    final public static IntCodeEnum ONE = new IntCodeEnum(1);
    final public static IntCodeEnum TWO = new IntCodeEnum(2);
    final public static IntCodeEnum THREE = new IntCodeEnum(3);

    @Exposed
    public static final IntCodeEnum fromInt(int integer) {
        switch (integer) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
        }
        // Any code outside 0..3 is rejected. Instances built through the public constructor are
        // not the shared constants.
        throw new IllegalArgumentException();
    }
    public final int value;

    public IntCodeEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

}
