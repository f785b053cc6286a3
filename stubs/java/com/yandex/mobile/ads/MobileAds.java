package com.yandex.mobile.ads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's global settings: the user's consent and logging.
 */
public final class MobileAds {
    static boolean userConsent;
    static boolean logging;

    private MobileAds() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }
}
