/*
 * Checks that an endpoint written out with toString parses back into the same discovery key,
 * service id and instance id, and that text holding only a service and an instance parses to null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EndpointFactoryTest {
    @Test
    public void qrTextReadsBackIntoTheSameEndpoint() {
        EndpointFactory.Endpoint endpoint = new EndpointFactory.Endpoint("1234key", "service", "instance");
        EndpointFactory.Endpoint read = EndpointFactory.Endpoint.parse(endpoint.toString());
        assertEquals("1234key", read.discoveryKey);
        assertEquals("service", read.serviceId);
        assertEquals("instance", read.instanceId);
        assertNull(EndpointFactory.Endpoint.parse("service:instance"));
    }
}
