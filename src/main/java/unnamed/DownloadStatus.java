/*
 * Maps the wire integers 0 to 6 to shared status constants and back, exposing each value for
 * binary message encoding.
 */
package unnamed;

public final class DownloadStatus implements BinaryMessage.WireEnum {
    public static final DownloadStatus CODE_ZERO = new DownloadStatus(0);
    public static final DownloadStatus CODE_ONE = new DownloadStatus(1);
    public static final DownloadStatus CODE_TWO = new DownloadStatus(2);
    public static final DownloadStatus CODE_THREE = new DownloadStatus(3);
    public static final DownloadStatus CODE_FOUR = new DownloadStatus(4);
    public static final DownloadStatus CODE_FIVE = new DownloadStatus(5);
    public static final DownloadStatus CODE_SIX = new DownloadStatus(6);
    public final int value;

    /**
     * This constructor is public, so an object built here is distinct from the constant holding
     * the same value; fromInt always returns the shared constant.
     */
    public DownloadStatus(int value) {
        this.value = value;
    }

    /**
     * Any value outside 0 to 6, such as 7 or -1, throws IllegalArgumentException; the nested
     * switch gives the same mapping one flat switch would.
     */
    @Exposed
    public static final DownloadStatus fromInt(int value) {
        switch (value) {
            case 0:
                return CODE_ZERO;
            case 1:
                return CODE_ONE;
            case 2:
                return CODE_TWO;
            default:
                switch (value) {
                    case 3:
                        return CODE_THREE;
                    case 4:
                        return CODE_FOUR;
                    case 5:
                        return CODE_FIVE;
                    case 6:
                        return CODE_SIX;
                    default:
                        throw new IllegalArgumentException();
                }
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
