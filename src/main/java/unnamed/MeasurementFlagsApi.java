package unnamed;

/**
 * Implementations report only whether they have been cancelled.
 */
public interface MeasurementFlagsApi {
    boolean isCancelled();
}
