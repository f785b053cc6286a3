package unnamed;

/**
 * Stand-in for the Facebook SDK's settings holder (the SDK is not on Maven Central): it keeps the
 * application id the app registers under.
 */
public final class FacebookSdkConfig {
    public static volatile String applicationId;

    private FacebookSdkConfig() {
    }
}
