package unnamed;

/**
 * The ad networks that ad placements name in the ad config, by their config key.
 */
public enum AdProvider2 {
    ADMOB("admob", 60),
    FACEBOOK("facebook", 60),
    FACEBOOK_TAG("facebook_tag", 60),
    GOOGLE_TAG("google_tag", 60),
    GB_ONLINE("gb_online", 30),
    /** The in-house ad server, loaded through AdBidManager. */
    ADX("adx", 60);

    public final String key;
    /**
     * How long an ad of this network may stay cached when its placement sets no time itself.
     */
    public final int defaultMaxCacheTimeInMinutes;

    AdProvider2(String key, int defaultMaxCacheTimeInMinutes) {
        this.key = key;
        this.defaultMaxCacheTimeInMinutes = defaultMaxCacheTimeInMinutes;
    }

    /**
     * The provider with the given key; an unknown key throws IllegalArgumentException.
     */
    public static AdProvider2 fromString(String key) throws IllegalArgumentException {
        for (AdProvider2 provider : values()) {
            if (provider.key.equals(key)) {
                return provider;
            }
        }
        throw new IllegalArgumentException("unknown ad provider: " + key);
    }
}
