package unnamed;

/**
 * Switches for reading the install referrer.
 */
public interface ReferrerFeatures {
    /** Whether the referrer is read through the delayed install-referrer API. */
    boolean isDelayedInstallReferrerEnabled();

    boolean isReferrerSupported();
}
