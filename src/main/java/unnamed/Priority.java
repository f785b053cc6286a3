/*
 * Wire enum with eight shared constants numbered 0 to 7. fromInt maps a number to the matching
 * shared constant, so decoded values can be compared by identity. Any number outside 0..7, such as
 * 8 or -1, makes it throw IllegalArgumentException. getValue hands the number back for encoding.
 */
package unnamed;

public final class Priority implements BinaryMessage.WireEnum {

    public static final Priority LEVEL_0 = new Priority(0);

    public static final Priority LEVEL_1 = new Priority(1);

    public static final Priority LEVEL_2 = new Priority(2);

    public static final Priority LEVEL_3 = new Priority(3);

    public static final Priority LEVEL_4 = new Priority(4);

    public static final Priority LEVEL_5 = new Priority(5);

    public static final Priority LEVEL_6 = new Priority(6);

    public static final Priority LEVEL_7 = new Priority(7);

    public final int number;

    /**
     * The constructor is public, so an instance made here directly is a different object from the
     * constant with the same number.
     */
    public Priority(int number) {
        this.number = number;
    }

    @Exposed
    public static final Priority fromInt(int i) {
        switch (i) {
            case 0:
                return LEVEL_0;
            case 1:
                return LEVEL_1;
            case 2:
                return LEVEL_2;
            case 3:
                return LEVEL_3;
            case 4:
                return LEVEL_4;
            case 5:
                return LEVEL_5;
            case 6:
                return LEVEL_6;
            case 7:
                return LEVEL_7;

            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return number;
    }
}
