/*
 * Wire enum whose values are the integers 0 through 7, each held as a shared constant. fromInt
 * maps an integer back to its constant, and getValue gives the integer out again. The constructor
 * is public, so instances made with new are never the same objects as the constants, and equals is
 * not overridden.
 */
package unnamed;

public final class IntValueEnum5 implements BinaryMessage.WireEnum {
    public final static IntValueEnum5 ZERO = new IntValueEnum5(0);
    public final static IntValueEnum5 ONE = new IntValueEnum5(1);
    public final static IntValueEnum5 TWO = new IntValueEnum5(2);
    public final static IntValueEnum5 THREE = new IntValueEnum5(3);
    public final static IntValueEnum5 FOUR = new IntValueEnum5(4);
    public final static IntValueEnum5 FIVE = new IntValueEnum5(5);
    public final static IntValueEnum5 SIX = new IntValueEnum5(6);
    public final static IntValueEnum5 SEVEN = new IntValueEnum5(7);

    public final int value;

    public IntValueEnum5(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final IntValueEnum5 fromInt(int i) {
        switch (i) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            case 3: return THREE;
            case 4: return FOUR;
            case 5: return FIVE;
            case 6: return SIX;
            case 7: return SEVEN;
        }
        // Any value outside 0 to 7 is rejected, with no message.
        throw new IllegalArgumentException();
    }
}
