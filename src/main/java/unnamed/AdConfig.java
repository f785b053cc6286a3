/*
 * Process-wide ad settings kept as mutable static fields with no instance state. They cover
 * identifiers, locale and region, feature switches, request sizing and the creative formats the
 * client accepts. Nothing here checks values or guards writes, so each reader sees whatever was
 * last assigned.
 */
package unnamed;

import java.util.EnumSet;

public class AdConfig {
    public static int TYPE_ALTERNATE = 1;
    public static int TYPE_DEFAULT = 2;
    public static String userAgent = null;
    public static String appId;
    public static String adUnitId;
    /**
     * Region, locale and placement stay null until assigned, so readers must handle null.
     */
    public static String region = null;
    public static String locale = null;
    public static String placementId = null;


    public static DisplayStyle defaultStyle = DisplayStyle.OPERA_NEWS_STYLE;
    public static boolean isEnabled;
    public static boolean isTestMode;
    public static boolean isDebug;


    /**
     * Upper bound on items, fixed at 10 unless code reassigns this non-final field.
     */
    public static int MAX_ITEMS = 10;

    // Request settings; the server's answer may raise requestCount and minCachedAds.
    public static int requestCount = 1;
    public static int minCachedAds = 1;
    public static boolean acceptsClickOnEntireAd;
    public static boolean useTestServer;
    public static boolean debug;

    // Who asks: set by the host app before the first request.
    public static String channel;
    public static String channelId;
    public static String siteId;
    public static String appKey;
    public static String operaId;
    public static String advertisingId;
    public static String countryCode;
    public static boolean userConsent;
    public static boolean personalizedAdsEnabled;

    /**
     * Starts with fifteen formats. EnumSet.copyOf gives a separate mutable set, so formats can be
     * added or removed at runtime, and the non-final field can be replaced outright.
     */
    public static EnumSet<AdFormat> supportedCreativeTypes = EnumSet.copyOf(EnumSet.of(AdFormat.BIG_CARD,
            AdFormat.BIG_CARD_800x700,
            AdFormat.DISPLAY_HTML_300x250,
            AdFormat.NATIVE_INTERSTITIAL,
            AdFormat.NATIVE_NEWSFLOW_1_IMAGE,
            AdFormat.NATIVE_NEWSFLOW_3_IMAGES,
            AdFormat.VIDEO_16x9,
            AdFormat.POLL,
            AdFormat.PREBID_NATIVE,
            AdFormat.LEADS,
            AdFormat.SURVEY_SINGLE_CHOICE,
            AdFormat.SURVEY_MULTIPLE_CHOICE,
            AdFormat.SURVEY_FEW_QUESTIONS,
            AdFormat.VAST_3_URL,
            AdFormat.VAST_3_XML));


}
