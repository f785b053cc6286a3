/*
 * Wire enum value with three shared instances for 0, 1 and 2; fromInt maps each of those values to
 * its shared instance and rejects any other with IllegalArgumentException.
 */
package unnamed;

public final class Level2 implements BinaryMessage.WireEnum {

    public static final Level2 ZERO = new Level2(0);

    public static final Level2 ONE = new Level2(1);

    public static final Level2 TWO = new Level2(2);

    public final int value;

    public Level2(final int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final Level2 fromInt(final int value) {
        // Returns the shared constants, so results of fromInt can be compared with ==.
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

}
