/*
 * Wire enum of four shared modes with raw values 0 to 3. fromInt maps a raw value to its constant,
 * and getValue gives the raw value back.
 */
package unnamed;

public final class Mode implements BinaryMessage.WireEnum {

    public static final Mode MODE_0 = new Mode(0);

    public static final Mode MODE_1 = new Mode(1);

    public static final Mode MODE_2 = new Mode(2);

    public static final Mode MODE_3 = new Mode(3);

    public final int value;

    /**
     * The constructor is public, and equals is not overridden, so a Mode built here is never equal
     * to the constant with the same value.
     */
    public Mode(int value) {
        this.value = value;
    }

    @Exposed
    public static final Mode fromInt(int raw) {
        Mode mode;

        switch (raw) {
            case 0:
                mode = MODE_0;
                break;
            case 1:
                mode = MODE_1;
                break;
            case 2:
                mode = MODE_2;
                break;
            case 3:
                mode = MODE_3;
                break;
            default:
                // For example, fromInt(4) or fromInt(-1) throws IllegalArgumentException.
                throw new IllegalArgumentException();
        }

        return mode;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
