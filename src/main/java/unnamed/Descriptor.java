package unnamed;

/**
 * Base of the native ad views handed to the feed: each one exposes the ad data object it wraps.
 */
public abstract class Descriptor {
    public abstract Object getNativeAdData();

    /**
     * One image of an ad.
     */
    public abstract static class SecondaryVariant {
    }
}
