/*
 * A plain carrier of one ad fetch request. Every field except token is final and set once by the
 * constructor, so a request is built whole and then only read. Its fields cover app and device
 * facts, user identifiers and consent, position and time, and the ask itself: placement key, ad
 * count, floor price, and which creatives and features the client can handle.
 */
package unnamed;

import java.util.EnumSet;
import java.util.List;

/** One fetch request of the in-house ad SDK, as AdData sends it to the ad server. */
public class AdRequest {
    public final String channelId;
    public final String countryCode;
    public final List<String> availableServices;
    public final String languageCode;
    public final String appPackageName;
    public final String appVersion;
    public final String sdkVersion;
    public final String deviceType;
    public final String osType;
    public final String osVersion;
    public final String deviceVendor;
    public final String deviceModel;
    public final int deviceScreenWidth;
    public final int deviceScreenHeight;
    public final String operaId;
    public final String hashedAndroidId;
    public final String advertisingId;
    public final String operator;
    public final String connectionType;
    public final String userConsent;
    public final String articleId;
    public final String bidderToken;
    public final long duration;
    /**
     * Longitude comes before latitude in both the parameter list and the fields; both are double,
     * so swapping the two arguments compiles without notice.
     */
    public final double longitude;
    public final double latitude;
    /**
     * This time belongs with the position values, apart from the request's own timestamp further
     * down; neither unit is fixed here.
     */
    public final long positionTimestamp;
    public final String placementKey;
    public final int adCount;
    /**
     * A price in cents, as a float: a floor of 1.25 whole units is 125.0f here.
     */
    public final float floorPriceInCent;
    public final long timestamp;
    /**
     * The only mutable field and the only one the constructor leaves out; it stays null until a
     * caller assigns it.
     */
    public String token;
    /**
     * Plain strings, unlike supportedCreativeTypes, so nothing checks these values against
     * AdFormat.
     */
    public final List<String> supportedAdTypes;
    /**
     * An EnumSet iterates in AdFormat's declared order, and UNKNOWN can be a member like any other
     * constant.
     */
    public final EnumSet<AdFormat> supportedCreativeTypes;
    public final List<SupportedFeature> supportedFeaturesList;

    /**
     * Thirty-three positional parameters are stored unchanged; the lists and the EnumSet are kept
     * as passed, not copied, so later changes by the caller show through the request.
     */
    public AdRequest(String channelId, String countryCode, List<String> availableServices, String languageCode,
                     String appPackageName, String appVersion, String sdkVersion, String deviceType, String osType,
                     String osVersion, String deviceVendor, String deviceModel, int deviceScreenWidth,
                     int deviceScreenHeight, String operaId, String hashedAndroidId, String advertisingId,
                     String operator, String connectionType, String userConsent, String articleId, String bidderToken,
                     long duration, double longitude, double latitude, long positionTimestamp, String placementKey,
                     int adCount, float floorPriceInCent, long timestamp, List<String> supportedAdTypes,
                     EnumSet<AdFormat> supportedCreativeTypes, List<SupportedFeature> supportedFeaturesList) {
        this.channelId = channelId;
        this.countryCode = countryCode;
        this.availableServices = availableServices;
        this.languageCode = languageCode;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.deviceType = deviceType;
        this.osType = osType;
        this.osVersion = osVersion;
        this.deviceVendor = deviceVendor;
        this.deviceModel = deviceModel;
        this.deviceScreenWidth = deviceScreenWidth;
        this.deviceScreenHeight = deviceScreenHeight;
        this.operaId = operaId;
        this.hashedAndroidId = hashedAndroidId;
        this.advertisingId = advertisingId;
        this.operator = operator;
        this.connectionType = connectionType;
        this.userConsent = userConsent;
        this.articleId = articleId;
        this.bidderToken = bidderToken;
        this.duration = duration;
        this.longitude = longitude;
        this.latitude = latitude;
        this.positionTimestamp = positionTimestamp;
        this.placementKey = placementKey;
        this.adCount = adCount;
        this.floorPriceInCent = floorPriceInCent;
        this.timestamp = timestamp;
        this.supportedAdTypes = supportedAdTypes;
        this.supportedCreativeTypes = supportedCreativeTypes;
        this.supportedFeaturesList = supportedFeaturesList;
    }
}
