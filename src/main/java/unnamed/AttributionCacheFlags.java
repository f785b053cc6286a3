/*
 * Provides two configuration flags for an attribution cache, whether it is on and its
 * time-to-live, as static trackers built once from one shared builder; the instance methods return
 * each tracker's current value.
 */
package unnamed;

public final class AttributionCacheFlags implements CacheFlags {
    public static final ChangeTracker<Boolean> ATTRIBUTION_CACHE_ENABLED;
    public static final ChangeTracker<Long> ATTRIBUTION_CACHE_TTL;

    static {
        ConfigBuilder3 builder = new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement"));
        ATTRIBUTION_CACHE_ENABLED  = ChangeTracker.create(builder, "measurement.sdk.attribution.cache", true);
        ATTRIBUTION_CACHE_TTL      = ChangeTracker.createLong(builder, "measurement.sdk.attribution.cache.ttl", 604800000L);
    }

    @Override
    public final boolean isCacheEnabled() {
        return ATTRIBUTION_CACHE_ENABLED.get().booleanValue();
    }

    @Override
    public final long getCacheTtl() {
        return ATTRIBUTION_CACHE_TTL.get().longValue();
    }
}
