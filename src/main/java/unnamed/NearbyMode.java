/*
 * Wire enum with five shared instances for values 0 through 4, mapped back from an int by fromInt.
 */
package unnamed;

public final class NearbyMode implements BinaryMessage.WireEnum {
    public static final NearbyMode FIRST = new NearbyMode(0);

    public static final NearbyMode SECOND = new NearbyMode(1);

    public static final NearbyMode THIRD = new NearbyMode(2);

    public static final NearbyMode FOURTH = new NearbyMode(3);

    public static final NearbyMode FIFTH = new NearbyMode(4);

    public final int value;

    public NearbyMode(int value) {
        this.value = value;
    }

    @Exposed
    public static final NearbyMode fromInt(int value) {
        // Returns the shared instances, so results can be compared by identity. Any value outside
        // 0 to 4, such as 5 or -1, throws IllegalArgumentException.
        switch (value) {
            case 0: return FIRST;
            case 1: return SECOND;
            case 2: return THIRD;
            case 3: return FOURTH;
            case 4: return FIFTH;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
