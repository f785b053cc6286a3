/*
 * Wire enum with nine shared constants numbered 0 to 8. fromInt returns the matching shared
 * constant, so values it produces can be compared by identity. Anything outside 0..8 makes it
 * throw IllegalArgumentException. getValue returns the number for encoding.
 */
package unnamed;

public final class PriorityLevel implements BinaryMessage.WireEnum {

    public static final PriorityLevel LEVEL_0 = new PriorityLevel(0);

    public static final PriorityLevel LEVEL_1 = new PriorityLevel(1);

    public static final PriorityLevel LEVEL_2 = new PriorityLevel(2);

    public static final PriorityLevel LEVEL_3 = new PriorityLevel(3);

    public static final PriorityLevel LEVEL_4 = new PriorityLevel(4);

    public static final PriorityLevel LEVEL_5 = new PriorityLevel(5);

    public static final PriorityLevel LEVEL_6 = new PriorityLevel(6);

    public static final PriorityLevel LEVEL_7 = new PriorityLevel(7);

    public static final PriorityLevel LEVEL_8 = new PriorityLevel(8);

    public final int number;

    /**
     * Being public, this can create objects that are not identical to the constants even when the
     * numbers match.
     */
    public PriorityLevel(int number) {
        this.number = number;
    }

    @Exposed
    public static final PriorityLevel fromInt(int i) {
        // Example: fromInt(8) returns LEVEL_8, while fromInt(9) falls to the default branch and
        // throws.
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
            case 8:
                return LEVEL_8;

            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return number;
    }
}
