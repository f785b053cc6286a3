package unnamed;

/**
 * Whether measurement may load its module remotely.
 */
public interface MeasurementFlagsApi {
    boolean isAllowRemoteDynamite();
}
