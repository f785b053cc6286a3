package unnamed;

/**
 * How the start of the shared disk caches went: GOOD once their opening task is queued, ERROR when
 * it could not be started (the caches then count as loaded, empty, so nobody waits on them).
 */
public enum DiskCacheLoadState {
    GOOD,
    ERROR
}
