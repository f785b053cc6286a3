package unnamed;

/**
 * An ad request's size (its placement's format, AdFormat2, by name), as the stats write it.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum SizeType implements BinaryMessage.WireEnum {
    NATIVE,
    BANNER_SMALL,
    BANNER_MEDIUM,
    INTERSTITIAL,
    REWARDED_VIDEO;

    @Override
    public int getValue() {
        return ordinal();
    }
}
