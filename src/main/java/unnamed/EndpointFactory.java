package unnamed;

import java.util.Random;

/**
 * Makes the endpoints of a file-sharing session: the random source for the discovery key's prefix
 * (NearbyController.startDiscovery), and the endpoint a peer is known by.
 */
public class EndpointFactory {
    public final Random random = new Random();

    /**
     * One side of a connection: the key it discovers under, and the service and instance ids that
     * its name "serviceId:instanceId" carries.
     */
    public static class Endpoint {
        public final String discoveryKey;
        public final String serviceId;
        public final String instanceId;

        public Endpoint(String discoveryKey, String serviceId, String instanceId) {
            this.discoveryKey = discoveryKey;
            this.serviceId = serviceId;
            this.instanceId = instanceId;
        }
    }
}
