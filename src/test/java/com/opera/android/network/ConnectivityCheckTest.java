/*
 * Each check points the remote-config default for the connectivity-check URL at a path on a
 * loopback HTTP server and then runs a new ConnectivityCheckImpl. The test waits for that
 * instance's checkJob to end and reads its final checkState. There are three checks in order: the
 * 204 path while the server is up, the redirecting path, and then the 204 path again after the
 * server has stopped.
 */
package com.opera.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.opera.android.network.captive_portal.ConnectivityCheckImpl;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppContext;
import unnamed.Checks;
import unnamed.ClipConfig;
import unnamed.ConnectivityState;
import unnamed.RemoteConfigKeys;

// The captive-portal probe's rule, against a server on this machine that remote config names: the
// expected 204 means online, a redirect a portal at its Location, no answer an error, retried once.
@RunWith(RobolectricTestRunner.class)
public class ConnectivityCheckTest {
    @Test
    public void probeTellsOnlinePortalAndOffline() throws Exception {
        // Runs before any check writes its URL into the remote config defaults.
        Checks.fetchRemoteConfig();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/generate_204", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.createContext("/portal", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://localhost/login");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            assertSame(ConnectivityState.Connected.INSTANCE, check(base + "/generate_204"));
            // Compared by equals, so the state must carry the same Location text.
            assertEquals(new ConnectivityState.CaptivePortal("http://localhost/login"), check(base + "/portal"));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
        // The same URL with nothing listening now must give the error state.
        assertEquals(new ConnectivityState.NotConnected(new ClipConfig.ErrorState(2)), check(base + "/generate_204"));
    }

    private static ConnectivityState check(String url) throws InterruptedException {
        // The URL is written before the new instance is built and started.
        AppContext.getRemoteConfigProvider().remoteConfig.defaults.put(RemoteConfigKeys.Key.CONNECTIVITY_CHECK_URL.firebaseKey, url);
        ConnectivityCheckImpl check = new ConnectivityCheckImpl(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
        check.startCheck(0);
        // runBlocking hands its continuation to join, so the test thread blocks until the check
        // job ends.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> check.checkJob.join(continuation));
        return check.checkState.getValue();
    }
}
