package unnamed;

/**
 * Sends the app's remote events through the services hub.
 */
public class RemoteEventClient {
    public final ServicesHub hub;

    public RemoteEventClient(ServicesHub hub) {
        this.hub = hub;
    }
}
