package unnamed;

import java.io.Serializable;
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
    public static class Endpoint implements Serializable {
        public final String discoveryKey;
        public final String serviceId;
        public final String instanceId;

        public Endpoint(String discoveryKey, String serviceId, String instanceId) {
            this.discoveryKey = discoveryKey;
            this.serviceId = serviceId;
            this.instanceId = instanceId;
        }

        /** Reads the "discoveryKey:serviceId:instanceId" form of toString; null for any other. */
        public static Endpoint parse(String text) {
            String[] parts = text.split(":");
            return parts.length == 3 ? new Endpoint(parts[0], parts[1], parts[2]) : null;
        }

        /** The form a QR code carries (NearbyQrFragment), read back by parse. */
        @Override
        public String toString() {
            return discoveryKey + ":" + serviceId + ":" + instanceId;
        }
    }
}
