package com.opera.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.opera.android.MainActivityJobTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.Collections;

import unnamed.AdConfigParser;
import unnamed.AdFactoryRegistry;
import unnamed.AdItemBinder;
import unnamed.AdxAdLayouts;
import unnamed.LayoutStyleProvider;
import unnamed.AdMobAd;
import unnamed.AdStyle;
import unnamed.NativeAdMarker;
import unnamed.AdSpaceType;
import unnamed.AdxNativeAd;
import unnamed.ExpiringItem;
import unnamed.AdPreloadScheduler;
import unnamed.AdsController;
import unnamed.AppContext;

// Ads past no fill: the in-house ad server (here on this machine) serves an ad for the main feed's
// placement; the started app parses and keeps it, and the feed's ad becomes the in-house ad model.
// The app's ads stack and the ad SDK keep their ads for the process, so this test has a sandbox of
// its own (another instrumentation config), and AdRequestTest starts without its ads.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.opera.android.ads")
public class AdFillTest extends MainActivityJobTest {
    @Test
    public void servedAdBecomesTheFeedsAdModel() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String ad = "{\"statusCode\":0,\"expireTimestamp\":" + (System.currentTimeMillis() + 3600000) + ",\"ads\":[{\"creativeType\":\"big_card\","
                    + "\"adParts\":[{\"creative\":{\"type\":\"big_card\",\"id\":\"c1\",\"headline\":\"Headline\",\"description\":\"Body\",\"callToAction\":\"Open\"},"
                    + "\"clickUrl\":\"http://localhost/click\"}]}]}";
            byte[] body = ad.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            startMainActivity();
            AppContext.getRemoteConfigProvider().remoteConfig.defaults.put("ad_server_url", "http://localhost:" + server.getAddress().getPort());
            AdsController ads = (AdsController) AppContext.getBrowserContext();
            // A config whose only ad space is the main feed's (it replaces the app's start config).
            String config = AdRequestTest.CONFIG.replaceFirst(",\\{\"name\":\"INTERSTITIAL\".*", "]}");
            ads.configManager.setConfig(AdConfigParser.parseConfig(config, System.currentTimeMillis(), ads.configManager.requestBuilder.providerFilter));
            AdPreloadScheduler scheduler = ads.activeRequest;
            for (int i = 0; i < 250 && !scheduler.activeItems.isEmpty(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // The main feed's placement gets the served ad, makes its list item, and the ad models'
            // registry its model.
            ExpiringItem ad = ads.feedLoader.select(AdSpaceType.MAIN_FEED);
            assertEquals("Headline", ((AdxNativeAd) ad).nativeAd.headline);
            AdMobAd item = ((NativeAdMarker) ad).createAsset(AdStyle.BIG, ads.createEventListener(AdSpaceType.MAIN_FEED), null, null);
            LayoutStyleProvider<?> factory = (LayoutStyleProvider<?>) AdxAdLayouts.INSTANCE.invoke(new Object(), new Object());
            AdItemBinder<?> model = (AdItemBinder<?>) new AdFactoryRegistry(Collections.<LayoutStyleProvider<?>>singletonList(factory)::iterator).createAdItemBinder(item.countChildren(), item, 0);
            assertSame(ad, model.advertisement);
        } finally {
            server.stop(0);
        }
    }
}
