/*
 * Wire enum values 0 through 5, each held as a shared constant, with getValue returning the
 * number.
 */
package unnamed;

import com.opera.android.UsedByNative;

public final class ProtoEnumValue2 implements BinaryMessage.WireEnum {
    public static final ProtoEnumValue2 FIVE = new ProtoEnumValue2(5);
    public static final ProtoEnumValue2 FOUR = new ProtoEnumValue2(4);
    public static final ProtoEnumValue2 ONE = new ProtoEnumValue2(1);
    public static final ProtoEnumValue2 THREE = new ProtoEnumValue2(3);
    public static final ProtoEnumValue2 TWO = new ProtoEnumValue2(2);
    public static final ProtoEnumValue2 ZERO = new ProtoEnumValue2(0);
    public final int number;

    public ProtoEnumValue2(int i) {
        this.number = i;
    }

    /**
     * Callable from native code. It returns the shared constant for 0 to 5, so results from it
     * compare equal by identity. Any other int, such as 6 or -1, throws IllegalArgumentException.
     * Instances made through the public constructor are never identical to these constants.
     */
    @UsedByNative
    public static final ProtoEnumValue2 fromInt(int i) {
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
        if (i == 5) {
            return FIVE;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public int getValue() {
        return this.number;
    }
}
