/*
 * Wraps an int as a wire enum that writeValue sends as a zigzag varint of getValue. fromInt hands
 * out shared instances for 0 to 4 and throws IllegalArgumentException for any other number, though
 * the public constructor can still build one directly.
 */
package unnamed;

public final class Level3 implements BinaryMessage.WireEnum {
    public static final Level3 ZERO = new Level3(0);
    public static final Level3 ONE = new Level3(1);
    public static final Level3 TWO = new Level3(2);
    public static final Level3 THREE = new Level3(3);
    public static final Level3 FOUR = new Level3(4);
    public final int value;
    
    public Level3(int v) {
        value = v;
    }
    
    @NeverNull
    public final static Level3 fromInt(int value) {
        switch (value) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case 4:
                return FOUR;
            default:
                throw new IllegalArgumentException();
        }
    }
    
    @Override
    public int getValue() {
        return value;
    }
    
}
