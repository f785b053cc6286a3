package unnamed;

/**
 * One request for a news feed user id: the client it is sent with and the host request it
 * resolves the id for. NewsFeedLoader2 keeps it as its pending call, so that only the answer to
 * the latest request is used.
 */
public class DeviceIdRequest {
    public final ConfigHttpFactory.Client client;
    public final CallbackHandler handler;

    public DeviceIdRequest(ConfigHttpFactory.Client client, CallbackHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    /** Told the device id the server gave, or null when the request failed. */
    public interface Callback {
        void onResult(String deviceId);
    }
}
