/*
 * Three fixed levels numbered 0 to 2 that serialize as their int value, with fromInt returning the
 * matching shared constant.
 */
package unnamed;

public final class ThreeStepLevel implements BinaryMessage.WireEnum {
    public static final ThreeStepLevel LOW = new ThreeStepLevel(0);
    public static final ThreeStepLevel MEDIUM = new ThreeStepLevel(1);
    public static final ThreeStepLevel HIGH = new ThreeStepLevel(2);
    public final int value;

    public ThreeStepLevel(int value) {
        this.value = value;
    }

    @Exposed
    public static final ThreeStepLevel fromInt(int i) {
        if (i == 0) {
            return LOW;
        }
        if (i == 1) {
            return MEDIUM;
        }
        if (i == 2) {
            return HIGH;
        }
        // Values outside 0 to 2, such as 3, throw IllegalArgumentException.
        throw new IllegalArgumentException();
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
