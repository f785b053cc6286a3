package unnamed;

/**
 * Build constants sent with the client info.
 */
public final class AppConfig2 {
    public static final String BuildType = "release";
}
