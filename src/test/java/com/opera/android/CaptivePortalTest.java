package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.opera.android.browser.Browser;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.HostConfig;
import unnamed.KeyValue;

// A network behind a captive portal: the device's HTTP proxy is a server on this machine that
// answers the connectivity probe (whatever host the code names) with a redirect to its login page.
// An answered request (the news host's, at the start) has the network monitor hand the network to
// the probe, which finds the portal: its login page opens in a new tab. Once the portal lets the
// device through, the portal tab's next address has the probe look again (a probe still under way,
// asked before the sign-in, is dropped): it finds the internet and the portal's tab closes.
// A program of its own (a sandbox of its own): the check's state and the start's requests are static.
@Config(instrumentedPackages = "com.opera.android.network.captive_portal")
@RunWith(RobolectricTestRunner.class)
public class CaptivePortalTest extends MainActivityJobTest {
    @Test
    public void portalPageOpensInATabAndClosesOnceTheNetworkIsFree() throws Exception {
        AtomicBoolean free = new AtomicBoolean();
        AtomicBoolean hold = new AtomicBoolean();
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        String base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            boolean probe = exchange.getRequestURI().getPath().equals("/generate_204");
            boolean wasFree = free.get();
            if (probe && hold.getAndSet(false)) {
                held.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (probe && !wasFree) {
                exchange.getResponseHeaders().add("Location", base + "/login");
            }
            exchange.sendResponseHeaders(!probe ? 200 : wasFree ? 204 : 302, -1);
            exchange.close();
        });
        server.start();
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        URL host = new URL(base + "/");
        AppContext.getNewsFacade().getNewsFeed().settings2.setHostConfig(new HostConfig(host, host, host,
                HostConfig.HostOrigin.NEWSFEED_HOSTS_SERVICE, new KeyValue("us", "en")));
        try {
            OperaMainActivity activity = startMainActivity();
            awaitTabs(activity, 2);
            assertEquals(2, activity.tabManager.getTabCount());
            assertEquals(base + "/login", activity.tabManager.currentTab.getUrl());

            // The probe that follows the portal tab's load is under way when the user signs in on the
            // portal's page, which loads the next one; the probe's late answer still finds the portal.
            hold.set(true);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(held.await(10, TimeUnit.SECONDS));
            free.set(true);
            activity.openUrl(base + "/login?user=me", Browser.NavigationSource.Typed);
            release.countDown();
            awaitTabs(activity, 1);
            assertEquals(1, activity.tabManager.getTabCount());
        } finally {
            AppContext.getNewsFacade().getNewsFeed().settings2.setHostConfig(null);
            restore("http.proxyHost", proxyHost);
            restore("http.proxyPort", proxyPort);
            server.stop(0);
        }
    }

    // The probe waits a second after the network is handed to it, and runs off the main thread.
    private static void awaitTabs(OperaMainActivity activity, int count) throws InterruptedException {
        for (int i = 0; i < 100 && activity.tabManager.getTabCount() != count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
