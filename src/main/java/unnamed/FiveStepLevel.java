/*
 * Five fixed levels numbered 0 to 4 that serialize as their int value; fromInt maps an int back to
 * the matching shared constant.
 */
package unnamed;

public final class FiveStepLevel implements BinaryMessage.WireEnum {
    public static final FiveStepLevel LOWEST = new FiveStepLevel(0);
    public static final FiveStepLevel LOW = new FiveStepLevel(1);
    public static final FiveStepLevel MEDIUM = new FiveStepLevel(2);
    public static final FiveStepLevel HIGH = new FiveStepLevel(3);
    public static final FiveStepLevel HIGHEST = new FiveStepLevel(4);
    public final int value;

    public FiveStepLevel(int value) {
        this.value = value;
    }

    @Exposed
    public static final FiveStepLevel fromInt(int i) {
        if (i == 0) {
            return LOWEST;
        }
        if (i == 1) {
            return LOW;
        }
        if (i == 2) {
            return MEDIUM;
        }
        if (i == 3) {
            return HIGH;
        }
        if (i == 4) {
            return HIGHEST;
        }
        // Any value outside 0 to 4, such as 5 or -1, throws IllegalArgumentException instead of
        // producing a new level.
        throw new IllegalArgumentException();
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
