/*
 * Wire enum with three shared instances for the values 0 to 2, plus DEFAULT as another name for
 * ZERO. fromInt returns the matching instance.
 */
package unnamed;

public final class StatusEnum implements BinaryMessage.WireEnum {
    public final int value;
    public static final StatusEnum ZERO = new StatusEnum(0);
    public static final StatusEnum ONE = new StatusEnum(1);
    public static final StatusEnum TWO = new StatusEnum(2);
    /** The managed-device state the settings report writes (field 1 of FieldSetD). */
    public static final StatusEnum DEFAULT = ZERO;

    public StatusEnum(int i) {
        this.value = i;
    }

    /**
     * Any value outside 0 to 2 throws IllegalArgumentException. fromInt(0) returns the very object
     * that DEFAULT refers to.
     */
    @Exposed
    public static final StatusEnum fromInt(int i) {
        if (i == 0) {
            return ZERO;
        }
        if (i == 1) {
            return ONE;
        }
        if (i == 2) {
            return TWO;
        }
        throw new IllegalArgumentException();
    }

    @Override // unnamed.BinaryMessage.WireEnum
    public int getValue() {
        return this.value;
    }
}
