package nativelib;

import com.opera.android.browser.obml.Platform;
import com.opera.android.browser.obml.Reksio$Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the library's page engine (the OBML renderer's platform and settings; its pages
 * are ObmlPages'): it takes the settings the program hands it, so it has no work to schedule
 * (runSlice answers -1) and no server settings (an empty value, or the caller's default).
 */
public final class Renderer {
    /** Platform: the engine's settings and its work loop. */
    @Implements(Platform.class)
    public static class ShadowPlatform {
        @Implementation
        protected static void setDocumentSettings(int fontSize, boolean singleColumnView,
                boolean wrapFooter, boolean enableCookies, int imageMode, int debugData) {
        }

        @Implementation
        protected static void setUsageStatisticsEnabled(boolean enabled) {
        }

        @Implementation
        protected static void setPersonalizedAdsEnabled(boolean enabled) {
        }

        @Implementation
        protected static void setReferrer(String referrer) {
        }

        @Implementation
        protected static void setDistSource(String distSource) {
        }

        @Implementation
        protected static void setHomePageCards(byte[] metadata, byte[] content) {
        }

        @Implementation
        protected static void setSyncPollingEnabled(boolean enabled) {
        }

        @Implementation
        protected static void nativeUpdateCompressionMode(boolean compression) {
        }

        @Implementation
        protected static void nativeUpdateAdBlocking(boolean enabled) {
        }

        @Implementation
        protected static void nativeUpdateAcceptableAds(boolean enabled) {
        }

        /** The engine's cookies and user agent are for its page requests; it makes none. */
        @Implementation
        protected static void clearCookies() {
        }

        @Implementation
        protected static void updateUserAgent(String userAgent) {
        }

        @Implementation
        protected static int runSlice() {
            return -1;
        }

        @Implementation
        protected static void nativeConnectivityChanged(boolean connected, boolean wifi,
                boolean mobile, boolean roaming) {
        }

        @Implementation
        protected static void setCanAskToSetYandexAsDefaultSearchEngine(boolean show) {
        }
    }

    /** Reksio$Native: the engine's start and its settings, which only its server fills. */
    @Implements(Reksio$Native.class)
    public static class ShadowReksioNative {
        @Implementation
        protected static void nativeInit(String userAgent, int width, int height, int xdpi,
                int ydpi, boolean isTablet, int featureFlags, String xmasServer, String customerId,
                String versionName, String serial, String platformId) {
        }

        @Implementation
        protected static String getSettingValue(String section, String key) {
            return "";
        }
    }
}
