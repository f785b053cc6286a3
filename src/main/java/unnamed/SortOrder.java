/*
 * Wire enum with three shared instances for values 0, 1 and 2.
 */
package unnamed;

public final class SortOrder implements BinaryMessage.WireEnum {
    public static final SortOrder MODE_ONE = new SortOrder(1);
    public static final SortOrder MODE_TWO = new SortOrder(2);
    public static final SortOrder MODE_ZERO = new SortOrder(0);
    public final int value;

    public SortOrder(int value2) {
        this.value = value2;
    }

    /**
     * Maps an int back to the shared instance, so values obtained here can be compared with ==;
     * any other int throws IllegalArgumentException with no message.
     */
    @Exposed
    public static final SortOrder fromInt(int index) {
        if (index == 0) {
            return MODE_ZERO;
        }
        if (index == 1) {
            return MODE_ONE;
        }
        if (index == 2) {
            return MODE_TWO;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
