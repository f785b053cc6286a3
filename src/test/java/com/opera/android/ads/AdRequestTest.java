package com.opera.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.opera.android.MainActivityJobTest;
import com.opera.android.settings.SettingsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdConfig;
import unnamed.AdConfigParser;
import unnamed.AdPreloadScheduler;
import unnamed.AdsController;
import unnamed.AppContext;
import unnamed.PreferenceStore2;

// Ads: with an ad config that gives the main feed an in-house ad placement, the started app preloads
// an ad for the feed from the ad server (here on this machine); the server has no fill, and no ad is
// kept or left loading. The user's personalized-ads choice then reaches the ad requests.
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest extends MainActivityJobTest {
    static final String CONFIG = "{\"accessId\":\"a\",\"clientParams\":{\"requestParams\":{\"backOffInitialIntervalInMillis\":1000,"
            + "\"backOffMaxIntervalInMillis\":60000,\"backOffMultiplier\":2,\"maxCachedAdCount\":2,\"maxConcurrentRequestCount\":1},"
            + "\"validityParams\":{\"maxOpportunityCount\":100,\"maxTimeInMillis\":3600000},\"generalParams\":{},"
            + "\"slotParams\":{\"minTimeToReplaceOutOfScreenAdInMillis\":1000}},"
            + "\"placements\":[{\"type\":\"sdk\",\"provider\":\"adx\",\"averageEcpmInUsd\":1,\"ecpmModifierInUsd\":0,\"id\":1,\"key\":\"k1\","
            + "\"format\":\"native\",\"targetedSpaceNames\":[\"MAIN_FEED\"]}],"
            + "\"spaces\":[{\"name\":\"MAIN_FEED\",\"slotStyle\":\"big\",\"distanceBetweenSlots\":5,\"firstSlotAtPosition\":2},"
            + "{\"name\":\"INTERSTITIAL\",\"slotStyle\":\"big\",\"domainKeywordBlacklist\":[],\"maxCountPerDay\":0,\"minIntervalInMinutes\":0,\"partnerDomainKeywordBlacklist\":[]},"
            + "{\"name\":\"READER_MODE_INTERSTITIAL\",\"slotStyle\":\"big\",\"maxCountPerDay\":0,\"minIntervalInMinutes\":0}]}";

    @Test
    public void mainFeedAdIsRequestedAndNoFillKeepsNoAd() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"ads\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // A device has a WebView package: the ad request carries its user agent.
            ShadowWebView.setCurrentWebViewPackage(new PackageInfo());
            startMainActivity();
            AppContext.getRemoteConfigProvider().remoteConfig.defaults.put("ad_server_url", "http://localhost:" + server.getAddress().getPort());
            AdsController ads = (AdsController) AppContext.getBrowserContext();
            // The config as the ads config service would send it.
            ads.configManager.setConfig(AdConfigParser.parseConfig(CONFIG, System.currentTimeMillis(), ads.configManager.requestBuilder.providerFilter));
            AdPreloadScheduler scheduler = ads.activeRequest;
            assertEquals(1, scheduler.activeItems.size());
            for (int i = 0; i < 250 && !scheduler.activeItems.isEmpty(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(Collections.singletonList("/api/v1/sdk_fetch"), requests);
            assertTrue(scheduler.activeItems.isEmpty());
            assertTrue(ads.cache.items.isEmpty());

            // The user's personalized-ads choice reaches the in-house ad requests from then on.
            SettingsManager settings = PreferenceStore2.getSettingsManager();
            boolean personalized = settings.getPersonalizedAds().isEnabled();
            assertEquals(personalized, AdConfig.personalizedAdsEnabled);
            settings.setIntSetting("personalized_ads", personalized ? 0 : 1);
            ShadowLooper.idleMainLooper();
            assertEquals(!personalized, AdConfig.personalizedAdsEnabled);
        } finally {
            server.stop(0);
        }
    }
}
