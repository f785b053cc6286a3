/*
 * Maps a string key such as "interstitial" to one of five ad format constants, falling back to
 * NATIVE when the key is empty.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumSet;

public enum AdFormat2 {
    NATIVE("native", "SupportNativeAds", false),
    BANNER_SMALL("banner/small", "SupportSmallBannerAds", false),
    BANNER_MEDIUM("banner/medium", "SupportMediumBannerAds", false),
    INTERSTITIAL("interstitial", "SupportInterstitialAds", true),
    REWARDED_VIDEO("rewarded_video", "SupportRewardedVideoAds", true);

    public static final AdFormat2 DEFAULT = NATIVE;

    public final String key;

    static {
        Collections.unmodifiableSet(EnumSet.allOf(AdFormat2.class));
    }

    AdFormat2(String key, String featureKey, boolean fullScreen) {
        this.key = key;
    }

    /**
     * Scans values() with exact, case-sensitive matching: "banner/small" gives BANNER_SMALL, ""
     * gives NATIVE, "Banner/small" throws, and a null key fails at isEmpty with a
     * NullPointerException.
     */
    public static AdFormat2 fromString(String key) throws IllegalArgumentException {
        if (key.isEmpty()) {
            return DEFAULT;
        }
        for (AdFormat2 format : AdFormat2.values()) {
            if (format.key.equals(key)) {
                return format;
            }
        }
        throw new IllegalArgumentException("unknown ad format: " + key);
    }
}
