package unnamed;

/** Constants of the nearby file-sharing session. */
public final class NearbyConstants {
    /** The service id a local endpoint is announced under ("serviceId:instanceId"); it holds no ':'. */
    public static final String SERVICE_ID = "file_sharing";

    private NearbyConstants() {
    }
}
