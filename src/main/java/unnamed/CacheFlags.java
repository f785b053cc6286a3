package unnamed;

/**
 * Measurement flags for the attribution cache: whether it is on and how long entries live (ms).
 */
public interface CacheFlags {
    boolean isCacheEnabled();

    long getCacheTtl();
}
