package unnamed;

/**
 * Switches for features that a build turns on or off.
 */
public final class Features {
    /** Extra device-registration headers on push-service requests. */
    public static final BooleanHolder sPnsDeviceRegistrationHeaders = new BooleanHolder(false);
    /** Checking the connection when pages fail to load (BrowserProblemsManager). */
    public static final BooleanHolder connectivityCheck = new BooleanHolder(true);
}
