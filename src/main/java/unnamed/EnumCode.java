/*
 * Wire enum code backed by an int: fromInt maps 0 to 4 onto shared constants, and getValue returns
 * the stored int.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class EnumCode implements BinaryMessage.WireEnum {
    public static final EnumCode ZERO = new EnumCode(0);
    public static final EnumCode ONE = new EnumCode(1);
    public static final EnumCode TWO = new EnumCode(2);
    public static final EnumCode THREE = new EnumCode(3);
    public static final EnumCode FOUR = new EnumCode(4);

    public final int value;

    /**
     * The constructor is public, and equals is not overridden, so a directly built EnumCode(1) is
     * not == to ONE.
     */
    public EnumCode(int value) {
        this.value = value;
    }

    /**
     * Each of 0–4 returns its shared instance; any other value, such as 5 or -1, throws
     * IllegalArgumentException.
     */
    public static @NonNull EnumCode fromInt(int value) {
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            case 3: return THREE;
            case 4: return FOUR;
            default: throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
