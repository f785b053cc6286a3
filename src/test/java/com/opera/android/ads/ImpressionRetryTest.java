/*
 * A local HTTP server answers every request with status 500 and counts the hits, while an ad
 * reports its single impression URL; the test then pumps the main looper for a while and checks
 * the total number of requests the server saw.
 */
package com.opera.android.ads;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdData;

// An ad's impression that the tracker refuses is reported again three times (the ad SDK's retry
// callback counts the tries down), and then no more.
@RunWith(RobolectricTestRunner.class)
public class ImpressionRetryTest {
    @Test
    public void refusedImpressionIsReportedThreeTimesMore() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, which the impression URL later reads back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // A length of -1 sends the 500 with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            AdData ad = new AdData(RuntimeEnvironment.getApplication(), "k1");
            ad.impressionUrls = Collections.singletonList("http://localhost:" + server.getAddress().getPort() + "/imp");
            ad.reportImpressions("tag");
            // 100 rounds of 20 ms give the background requests about two seconds, and each round
            // runs whatever the main looper has queued.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // The count is one first report plus three retries, and none after that.
            assertEquals(4, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
