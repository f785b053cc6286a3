package com.opera.android.ads.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.opera.android.MainActivityJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AdsController;
import unnamed.AppContext;
import unnamed.NetworkClient;

// A request that fails direct is retried over OBSP, through the native library, to the
// compression server, which can't be reached here: the started app's ad config request (no ads
// host set) ends in its failure handling, with no config, after its retries alternate direct and
// OBSP. Its own sandbox: the ad config is fetched once per program start.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.opera.android.ads.config")
public class CompressionServerFallbackTest extends MainActivityJobTest {
    @Test
    public void adConfigRequestOverObspEndsInFailureHandling() throws Exception {
        startMainActivity();
        AdsController ads = (AdsController) AppContext.getBrowserContext();
        assertNotNull(ads.configManager.pendingRequest);
        // The compression proxy never opens (stand-in): the client goes direct after its timeout.
        ShadowLooper.idleMainLooper(NetworkClient.JOB_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        // A requeued job waits RETRY_DELAY_MS after its last start.
        for (int i = 0; i < 300 && ads.configManager.pendingRequest != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(NetworkClient.RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
        }
        assertNull(ads.configManager.pendingRequest);
        assertNull(ads.configManager.config);
    }
}
