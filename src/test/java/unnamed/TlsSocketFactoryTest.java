/*
 * Checks that sockets from TlsSocketFactory are SSLSockets with every supported protocol whose
 * name starts with TLS enabled; other protocols are not checked.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import javax.net.ssl.SSLSocket;
import org.junit.Test;

public class TlsSocketFactoryTest {

    @Test
    public void socketsHaveEverySupportedTlsVersionEnabled() throws Exception {
        Socket socket = new TlsSocketFactory().createSocket();
        try {
            SSLSocket ssl = (SSLSocket) socket;
            List<String> enabled = Arrays.asList(ssl.getEnabledProtocols());
            for (String protocol : ssl.getSupportedProtocols()) {
                if (protocol.startsWith("TLS")) {
                    // The protocol name is the failure message, naming the version left off.
                    assertTrue(protocol, enabled.contains(protocol));
                }
            }
        } finally {
            // Runs even when an assertion fails.
            socket.close();
        }
    }
}
