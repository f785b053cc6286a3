/*
 * A two-valued wire enum whose wire values are 0 and 1, with fromInt converting those values back
 * to the shared constants.
 */
package unnamed;

public final class ToggleMode implements BinaryMessage.WireEnum {
    public static final ToggleMode OFF = new ToggleMode(0);
    public static final ToggleMode ON = new ToggleMode(1);
    public final int value;

    /**
     * A public constructor allows instances other than OFF and ON. Since equals is not overridden,
     * such an instance is never equal to either constant.
     */
    public ToggleMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    @Exposed
    public static final ToggleMode fromInt(int i) {
        // Example: fromInt(1) returns ON, while fromInt(2) or fromInt(-1) throws
        // IllegalArgumentException.
        if (i == 0) {
            return OFF;
        }
        if (i == 1) {
            return ON;
        }
        throw new IllegalArgumentException();
    }
}
