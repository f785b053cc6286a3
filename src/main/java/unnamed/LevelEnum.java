/*
 * Wraps an int level; fromInt maps 0 to 3 onto four shared constants, so equal valid values give
 * the same instance.
 */
package unnamed;

public final class LevelEnum implements IntValued {

    public static final LevelEnum VALUE_0 = new LevelEnum(0);
    public static final LevelEnum VALUE_1 = new LevelEnum(1);
    public static final LevelEnum VALUE_2 = new LevelEnum(2);
    public static final LevelEnum VALUE_3 = new LevelEnum(3);

    public final int value;

    /**
     * Calling this directly gives an instance distinct from the shared constants.
     */
    public LevelEnum(int value) {
        this.value = value;
    }

    /**
     * Any value outside 0 to 3, such as -1 or 4, throws IllegalArgumentException with no message.
     */
    @StaticFactory
    public static final LevelEnum fromInt(int value) {
        switch (value) {
            case 0:
                return VALUE_0;
            case 1:
                return VALUE_1;
            case 2:
                return VALUE_2;
            case 3:
                return VALUE_3;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
