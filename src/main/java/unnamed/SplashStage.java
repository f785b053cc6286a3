package unnamed;

/**
 * The startup stage a splash screen result comes from: one constant for each
 * SplashScreenEvent.Reason. Numbered in declaration order: no wire values are recorded.
 */
public enum SplashStage implements BinaryMessage.WireEnum {
    LOCALIZE_FAILED,
    LIB_DECOMPRESS_FAILED,
    BLOCKED_NETWORK,
    PUSHED_CONTENT_REQUEST_FAILED,
    NO_TIMEOUT;

    @Override
    public int getValue() {
        return ordinal();
    }
}
