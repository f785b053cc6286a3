/*
 * Wraps an int code as an IntValued, with shared instances for 0, 1 and 2.
 */
package unnamed;

public final class ProtoEnumValue implements IntValued {
    public static final ProtoEnumValue ZERO = new ProtoEnumValue(0);
    public static final ProtoEnumValue ONE = new ProtoEnumValue(1);
    public static final ProtoEnumValue TWO = new ProtoEnumValue(2);
    public final int value;

    /**
     * A public constructor makes a new instance, which is not the same object as ZERO, ONE or TWO
     * even for an equal value.
     */
    public ProtoEnumValue(int value) {
        this.value = value;
    }

    @StaticFactory
    public static final ProtoEnumValue fromInt(int value) {
        // For 0 to 2, the shared constant is returned, so those results can be compared by
        // identity. Any other value, for example 3 or -1, throws IllegalArgumentException.
        switch(value) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
