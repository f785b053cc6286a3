package unnamed;

/**
 * Enum-like wire values. The four constants are shared instances, but the public constructor can
 * create others, so compare by value rather than identity.
 */
public final class MergeResult implements BinaryMessage.WireEnum {
    public static final MergeResult ZERO = new MergeResult(0);

    public static final MergeResult ONE = new MergeResult(1);

    public static final MergeResult TWO = new MergeResult(2);

    public static final MergeResult THREE = new MergeResult(3);

    /**
     * Returns the enum constant represented by the {@code value} raw value.
     *
     * @param value the raw value of a constant value of the enum type.
     * @return the enum constant represented by the {@code value} raw value.
     * @throws IllegalArgumentException if the {@code value} is not the raw value of a constant
     * value of the enum.
     */
    @NeverNull
    public static final MergeResult fromInt(int value) {
        // Only 0 to 3 are accepted; any other raw value throws.
        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            case 2: return TWO;
            case 3: return THREE;
        }
        throw new IllegalArgumentException();
    }

    public final int value;

    public MergeResult(int value) {
        this.value = value;
    }

    /**
     *
     * @return the raw value of this enum constant.
     */
    @Override
    public int getValue() {
        return value;
    }
}
