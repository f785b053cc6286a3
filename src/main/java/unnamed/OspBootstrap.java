package unnamed;

/**
 * Made once by OspManager before its trackers; the callers give it no further job.
 */
public class OspBootstrap {
    public OspBootstrap() {
    }
}
