package unnamed;

/**
 * The startup stage a splash screen result comes from.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum SplashStage implements BinaryMessage.WireEnum {
    ;

    @Override
    public int getValue() {
        return ordinal();
    }
}
