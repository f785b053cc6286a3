/*
 * Class that works like an enum, with fourteen shared instances for the wire values zero through
 * thirteen. fromInt maps an int back to its shared instance and throws IllegalArgumentException
 * for any other value. StreamHelper.readEnum finds fromInt by reflection under that exact name and
 * int signature, so renaming it breaks reading. getValue returns the number StreamHelper.writeEnum
 * writes as a short.
 */
package unnamed;

public final class ModeType implements BinaryMessage.WireEnum {
    public static final ModeType ZERO = new ModeType(0);
    public static final ModeType ONE = new ModeType(1);
    public static final ModeType TWO = new ModeType(2);
    public static final ModeType THREE = new ModeType(3);
    public static final ModeType FOUR = new ModeType(4);
    public static final ModeType FIVE = new ModeType(5);
    public static final ModeType SIX = new ModeType(6);
    public static final ModeType SEVEN = new ModeType(7);
    public static final ModeType EIGHT = new ModeType(8);
    public static final ModeType NINE = new ModeType(9);
    public static final ModeType TEN = new ModeType(10);
    public static final ModeType ELEVEN = new ModeType(11);
    public static final ModeType TWELVE = new ModeType(12);
    public static final ModeType THIRTEEN = new ModeType(13);
    public final int value;

    /**
     * The constructor is public, so a new ModeType(3) is a different object from THREE. Compare
     * values, not references, unless the instance came from fromInt.
     */
    public ModeType(int value) {
        this.value = value;
    }

    @Exposed
    public static final ModeType fromInt(int value) {
        // Each case returns the shared constant, for example fromInt(7) returns SEVEN.
        switch (value) {
            case 0: {
                return ZERO;
            }
            case 1: {
                return ONE;
            }
            case 2: {
                return TWO;
            }
            case 3: {
                return THREE;
            }
            case 4: {
                return FOUR;
            }
            case 5: {
                return FIVE;
            }
            case 6: {
                return SIX;
            }
            case 7: {
                return SEVEN;
            }
            case 8: {
                return EIGHT;
            }
            case 9: {
                return NINE;
            }
            case 10: {
                return TEN;
            }
            case 11: {
                return ELEVEN;
            }
            case 12: {
                return TWELVE;
            }
            case 13: {
                return THIRTEEN;
            }
        }
        // Values outside 0 to 13, such as 14, end up here. The -1 null marker never arrives,
        // because readEnum returns null before calling fromInt.
        throw new IllegalArgumentException();
    }

    @Override
    public int getValue() {
        return value;
    }
}
