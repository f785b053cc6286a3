/*
 * Wire enum with three shared instances for the values 0, 1 and 2. fromInt maps each value to its
 * shared constant and throws IllegalArgumentException for any other value. equals is not
 * overridden, so an instance built directly with the constructor is never equal to a constant of
 * the same value.
 */
package unnamed;

public final class DisplayMode implements BinaryMessage.WireEnum {
    public static final DisplayMode ZERO = new DisplayMode(0);
    public static final DisplayMode ONE = new DisplayMode(1);
    public static final DisplayMode TWO = new DisplayMode(2);
    public final int value;

    public DisplayMode(int value) {
        this.value = value;
    }

    @Exposed
    public static final DisplayMode fromInt(int value) {
        if (value == 0) {
            return DisplayMode.ZERO;
        }
        if (value == 1) {
            return DisplayMode.ONE;
        }
        if (value == 2) {
            return DisplayMode.TWO;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
