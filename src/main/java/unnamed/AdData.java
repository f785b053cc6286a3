/*
 * Loads and holds one ad for a placement. requestAds describes the app, device, locale and network
 * in a JSON request and queues it; its callback parses the reply into slots. filterAds then drops
 * slots and preloads videos, and cache and applySlot either store the slots in the shared cache or
 * copy the first creative of one slot into this object's public fields. After that the rendering
 * side calls setMediaView, the report methods for tracking URLs, sendForm for survey and lead
 * answers, and suspend, release or destroyAd on the media view callbacks tied to this ad. State
 * shared with other ads lives in AdsSdk.Holder.instance (loader, cache) and in the static AdConfig
 * fields, which a response's fetch config can overwrite.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.DeviceID;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.opera.ad.MediaView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdData implements AdComponent {

    /**
     * Created once per AdData. Every slot parsed from a response gets this same Schedule, and its
     * startTime is both sent in the request and passed to adCache.pop as the lookup time.
     */
    public final Schedule timestamp;
    public String advertiser;
    public String articleId;
    public String bidderToken;
    public List<String> clickUrls;
    public String description;
    public String extra;
    public String headline;
    public String htmlContent;
    public String id;
    public String imageUrl;
    public String landingPage;
    public String label;
    public String primaryText;
    public String tertiaryText;
    /**
     * Filled by applySlot from the creative for some formats. Otherwise it comes from the
     * placement's IMPRESSION tracker, and reportImpressions sends whatever ends up here.
     */
    public List<String> impressionUrls;
    public String callToAction;
    public String clickUrl;
    public String impressionUrl;
    public String placementKey;
    public String price;
    public String rating;
    public String store;
    public String storeDetails;
    public String bannerDetails;
    public String videoUrl;
    public String tag;
    public String referrer;
    public String domain;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public boolean showCta;
    public boolean starred;
    public AdTemplateStyle style;
    public boolean autoplay;
    /**
     * Set by destroyAd. release reads it so that destroyAd runs through release only once.
     */
    public boolean destroyed;
    public boolean htmlEnabled;
    public boolean loaded;
    public boolean reported;
    public MediaView mediaView;
    public List<SurveyQuestion> nativeMedia;
    public View primaryView;
    public View secondaryView;
    /**
     * Null until applySlot copies the slot's format. setMediaView passes it to the media view, and
     * isBidding compares it, so both give meaningful results only after a slot has been applied.
     */
    public AdFormat format;
    public AdLeadField.LeadFormMode mediaType;
    public ClickType clickType;
    public RequestInfo requestInfo;
    public List<View> views;
    public List<AdLeadField> mediaFiles;
    public String leadsSubmitPrompt;
    public String leadsSubmitSubPrompt;
    public String leadsSubmitDescription;
    public String leadsSubmitSucceededText;
    public String linkText;
    /**
     * Taken from the applied placement. reportClick scans it for CLICK groups, so it stays null
     * and clicks report nothing until applySlot succeeds.
     */
    public List<AdResponse.ImpressionTracking> trackingGroups;
    public WebSettingsHolder webSettings;
    public Map<String, Integer> trackingValues;
    public AdResponse.AdCreative creative;
    public double latitude;
    public double longitude;
    public UrlHandler urlHandler;
    public Context context;
    public AdSettings adSettings;
    public AdSettings localeSettings;
    public int slotIndex = -1;
    public float scale = -1.0F;
    /**
     * Starts as a do-nothing listener, so the request callback can call onError and onLoaded
     * before a caller installs its own.
     */
    public AdLoadListener listener = new EmptyListener();

    /**
     * Keeps the application context rather than the one passed in. The object then never holds the
     * caller's context, whose lifetime may be shorter than the ad's.
     */
    public AdData(Context context, String placementKey) {
        this.context = context.getApplicationContext();
        this.placementKey = placementKey;
        final Schedule timestamp = new Schedule();
        this.timestamp = timestamp;
    }

    /** A prebid slot: the ad comes from the bidder named by primaryText, with tertiaryText as payload. */
    public boolean isBidding() {
        return format == AdFormat.PREBID_NATIVE || format == AdFormat.PREBID_INTERSTITIAL;
    }

    /**
     * Mutates the given list in place: it removes every slot that has a placement whose
     * packageName is installed, and fires that placement's DISCARD tracker URLs. It then asks the
     * loader to preload the first placement of each remaining video slot. Example: slots A (one
     * placement for an installed package) and B (video): A's DISCARD URLs are tracked, A is
     * removed, and B's creative goes to loadVideo. The caller's list afterwards holds only B.
     */
    public final void filterAds(final List<AdResponse.AdSlot> list) {
        final TrackingEvent discard = TrackingEvent.DISCARD;
        final ArrayList<AdResponse.AdSlot> installed = new ArrayList<>();
        for (final AdResponse.AdSlot adSlot : list) {
            List<AdResponse.AdPlacement> creatives = adSlot.creatives;
            if (creatives != null && !creatives.isEmpty()) {
                for (final AdResponse.AdPlacement adPlacement : creatives) {
                    // A slot with two installed-package placements is added twice here. removeAll
                    // drops every element equal to one in the collection, so the duplicate does
                    // not matter.
                    if (IntentUtil.isPackageInstalled(this.context, adPlacement.packageName)) {
                        installed.add(adSlot);
                        List<AdResponse.ImpressionTracking> groups = adPlacement.trackingGroups;
                        if (groups != null && !groups.isEmpty()) {
                            for (final AdResponse.ImpressionTracking impressionTracking : groups) {
                                if (impressionTracking.tracker == discard) {
                                    List<String> urls = impressionTracking.urls;
                                    if (urls != null && !urls.isEmpty()) {
                                        for (String url : urls) {
                                            // Tracking is fired per placement, so each installed
                                            // placement of a removed slot sends its own DISCARD
                                            // URLs.
                                            AdsSdk.Holder.instance.loader.track(url, discard);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Removal waits until the loop ends, because removing from the list while the enhanced for
        // loop walks it would throw ConcurrentModificationException.
        if (!installed.isEmpty()) {
            list.removeAll(installed);
        }
        for (final AdResponse.AdSlot adSlot2 : list) {
            if (adSlot2.isVideoFormat()) {
                List<AdResponse.AdPlacement> creatives = adSlot2.creatives;
                if (creatives != null && !creatives.isEmpty()) {
                    final AdUrlLoader adLoader = AdsSdk.Holder.instance.loader;
                    // Only the first placement of a video slot is preloaded. Any later placements
                    // in the same slot are left alone.
                    final AdResponse.AdPlacement adPlacement2 = creatives.get(0);
                    List<String> urls = null;
                    List<AdResponse.ImpressionTracking> groups = adPlacement2.trackingGroups;
                    if (groups != null && !groups.isEmpty()) {
                        for (final AdResponse.ImpressionTracking impressionTracking2 : groups) {
                            // If several groups are VIDEO_LOAD, the last one's URLs win. If there
                            // is none, loadVideo receives null.
                            if (impressionTracking2.tracker == TrackingEvent.VIDEO_LOAD) {
                                urls = impressionTracking2.urls;
                            }
                        }
                    }
                    adLoader.loadVideo(adPlacement2.creative, urls);
                }
            }
        }
    }

    /**
     * refresh true means a caller waits for this ad: errors reach the listener, and one slot is
     * applied and reported with onLoaded. refresh false is a prefetch: the reply is only filtered
     * and cached, and every failure is silent. The request fields are read from this object now,
     * so later changes to latitude, articleId and the like affect only the next request.
     */
    public final void requestAds(final boolean refresh) {
        Context appContext = this.context;
        String key = this.placementKey;
        double lon = this.longitude;
        double lat = this.latitude;
        String article = this.articleId;
        String token = this.bidderToken;
        Schedule requestTime = this.timestamp;
        ResultCallback4<Object> callback = new ResultCallback4<Object>() {
            @Override
            public void onError(int errorCode, String error) {
                // A failed prefetch (refresh false) is dropped without notifying anyone.
                if (refresh) {
                    AdData adData = AdData.this;
                    AdLoadListener adListener = adData.listener;
                    // Maps the error text to the first AdErrorCode whose message equals it
                    // exactly. Text that matches none, including null, gives DEFAULT.
                    AdErrorCode[] codes = AdErrorCode.values();
                    int length = codes.length;
                    int index = 0;
                    AdErrorCode code;
                    while (true) {
                        if (index >= length) {
                            code = AdErrorCode.DEFAULT;
                            break;
                        }
                        code = codes[index];
                        if (code.message.equals(error)) {
                            break;
                        }
                        index++;
                    }
                    adListener.onError(adData, code);
                }
            }

            @Override
            public void onResult(Object o) {
                // The request layer hands back the response body as a String, and the body is
                // parsed as a JSON object.
                String result = (String) o;
                final Schedule slotTimestamp = AdData.this.timestamp;
                AdResponse adResponse;
                try {
                    JSONObject json = new JSONObject(result);
                    String sessionId = json.optString("sessionId");
                    int statusCode = json.optInt("statusCode");
                    String message = json.optString("message");
                    long expireTimestamp = json.optLong("expireTimestamp");
                    // A missing or empty ads array leaves slots null. The check further down turns
                    // that into NO_SUITABLE_AD for a waiting caller.
                    JSONArray ads = json.optJSONArray("ads");
                    ArrayList<AdResponse.AdSlot> slots;
                    if (ads != null && ads.length() > 0) {
                        slots = new ArrayList<>(ads.length());
                        for (int i = 0; i < ads.length(); i++) {
                            JSONObject ad = ads.getJSONObject(i);
                            AdFormat slotFormat = AdFormat.fromValue(ad.optString("creativeType"));
                            JSONArray adParts = ad.optJSONArray("adParts");
                            AdResponse.AdSlot slot;
                            if (adParts != null && adParts.length() > 0) {
                                ArrayList<AdResponse.AdPlacement> placements = new ArrayList<>(adParts.length());
                                for (int j = 0; j < adParts.length(); j++) {
                                    JSONObject adPart = adParts.getJSONObject(j);
                                    // getJSONObject throws when a part has no creative object.
                                    // That aborts parsing of the whole response, and the caller
                                    // gets UNKNOWN, not just a skipped part.
                                    JSONObject creativeJson = adPart.getJSONObject("creative");
                                    AdFormat creativeFormat = AdFormat.fromValue(creativeJson.optString("type"));
                                    AdResponse.AdCreative parsed;
                                    // Dispatches on the creative's own type through the
                                    // CreativeParser table. A type with no case reaches default,
                                    // whose continue skips this part, so the part adds no
                                    // placement.
                                    switch (CreativeParser.$SwitchMap$unnamed$AdFormat[creativeFormat.ordinal()]) {
                                        case 1:
                                            parsed = AdUtils.parseCardCreative(AdFormat.BIG_CARD, creativeJson);
                                            break;
                                        case 2:
                                            parsed = AdUtils.parseCardCreative(AdFormat.BIG_CARD_800x700, creativeJson);
                                            break;
                                        case 3:
                                            {
                                                String html = creativeJson.optString("htmlContent");
                                                parsed = new AdResponse.AdCreative(AdFormat.DISPLAY_HTML_300x250, html);
                                                break;
                                            }
                                        case 4:
                                            parsed = AdUtils.parseSmallCard(creativeJson);
                                            break;
                                        case 5:
                                            parsed = AdUtils.parseMediumCard(creativeJson);
                                            break;
                                        case 6:
                                            parsed = AdUtils.parseNativeBanner(creativeJson);
                                            break;
                                        case 7:
                                            parsed = AdUtils.parseNativeSquare(creativeJson);
                                            break;
                                        case 8:
                                            parsed = AdUtils.parseNativeVideo(creativeJson);
                                            break;
                                        case 9:
                                            parsed = AdUtils.parseSurveyCreative(creativeJson, AdFormat.SURVEY_SINGLE_CHOICE);
                                            break;
                                        case 10:
                                            parsed = AdUtils.parseSurveyCreative(creativeJson, AdFormat.SURVEY_MULTIPLE_CHOICE);
                                            break;
                                        case 11:
                                            parsed = AdUtils.parseSurveyText(creativeJson);
                                            break;
                                        case 12:
                                            {
                                                String image = creativeJson.optString("imageUrl");
                                                parsed = new AdResponse.AdCreative(AdFormat.NATIVE_INTERSTITIAL, image);
                                                break;
                                            }
                                        case 13:
                                            parsed = AdUtils.parsePrebidCreative(creativeJson, AdFormat.PREBID_INTERSTITIAL);
                                            break;
                                        case 14:
                                            parsed = AdUtils.parsePrebidCreative(creativeJson, AdFormat.PREBID_NATIVE);
                                            break;
                                        case 15:
                                            {
                                                String vastTagUrl = creativeJson.optString("vastTagUrl");
                                                // A VAST entry with an empty URL or XML yields a
                                                // null creative, and the parsed != null check below
                                                // drops the part.
                                                if (TextUtils.isEmpty(vastTagUrl)) {
                                                    parsed = null;
                                                    break;
                                                }
                                                // The flag is true for the tag URL form and false
                                                // for the inline XML form below. This is the only
                                                // thing that tells the two VAST carriers apart.
                                                parsed = new AdResponse.AdCreative(AdFormat.VAST_3_URL, new ToggleSetting(true, vastTagUrl));
                                                break;
                                            }
                                        case 16:
                                            {
                                                String vastXml = creativeJson.optString("vastXml");
                                                if (TextUtils.isEmpty(vastXml)) {
                                                    parsed = null;
                                                    break;
                                                }
                                                parsed = new AdResponse.AdCreative(AdFormat.VAST_3_XML, new ToggleSetting(false, vastXml));
                                                break;
                                            }
                                        default:
                                            continue;
                                    }
                                    if (parsed != null) {
                                        String partClickUrl = adPart.optString("clickUrl");
                                        // optInt gives 0 when clickType is absent. The loop takes
                                        // the first ClickType whose value equals it, and falls
                                        // back to DEFAULT when none does.
                                        int clickTypeValue = adPart.optInt("clickType");
                                        ClickType[] clickTypes = ClickType.values();
                                        int clickTypeCount = clickTypes.length;
                                        int c = 0;
                                        ClickType partClickType;
                                        while (true) {
                                            if (c >= clickTypeCount) {
                                                partClickType = ClickType.DEFAULT;
                                                break;
                                            }
                                            partClickType = clickTypes[c];
                                            if (partClickType.value == clickTypeValue) {
                                                break;
                                            }
                                            c++;
                                        }
                                        String pkgName = adPart.optString("pkgName");
                                        String adChoiceUrl = adPart.optString("adChoiceUrl");
                                        JSONArray adTrackers = adPart.optJSONArray("adTrackers");
                                        ArrayList<AdResponse.ImpressionTracking> trackers;
                                        if (adTrackers != null && adTrackers.length() > 0) {
                                            trackers = new ArrayList<>(adTrackers.length());
                                            for (int t = 0; t < adTrackers.length(); t++) {
                                                JSONObject tracker = adTrackers.getJSONObject(t);
                                                String offset = tracker.optString("offset");
                                                String eventType = tracker.optString("eventType");
                                                TrackingEvent[] events = TrackingEvent.values();
                                                int eventCount = events.length;
                                                int e = 0;
                                                TrackingEvent event;
                                                while (true) {
                                                    if (e >= eventCount) {
                                                        event = TrackingEvent.ILLEGAL;
                                                        break;
                                                    }
                                                    event = events[e];
                                                    // A TrackingEvent matches when its eventType equals
                                                    // the tracker's, or when the tracker's offset is
                                                    // non-empty and equals the event's offset. The first
                                                    // match in declaration order wins, and a tracker
                                                    // matching none becomes ILLEGAL.
                                                    if (event.eventType.equals(eventType) || !TextUtils.isEmpty(offset) && offset.equals(event.offset)) {
                                                        break;
                                                    }
                                                    e++;
                                                }
                                                JSONArray urlArray = tracker.optJSONArray("urls");
                                                ArrayList<String> urls;
                                                // A tracker without URLs keeps urls null. filterAds
                                                // and reportClick check for null before iterating.
                                                if (urlArray != null && urlArray.length() > 0) {
                                                    urls = new ArrayList<>(urlArray.length());
                                                    for (int u = 0; u < urlArray.length(); u++) {
                                                        urls.add(urlArray.optString(u));
                                                    }
                                                } else {
                                                    urls = null;
                                                }
                                                trackers.add(new AdResponse.ImpressionTracking(event, urls));
                                            }
                                        } else {
                                            trackers = null;
                                        }
                                        placements.add(new AdResponse.AdPlacement(parsed, partClickUrl, trackers, partClickType, pkgName, adChoiceUrl));
                                    }
                                }
                                // Every slot gets the response-level expireTimestamp, which cache
                                // compares with the current time. A slot whose parts were all
                                // skipped is still added with an empty placement list, and
                                // applySlot returns false for it.
                                slot = new AdResponse.AdSlot(slotFormat, placements, expireTimestamp, slotTimestamp);
                            } else {
                                // An ad without parts is skipped, so later loops that read adSlot
                                // fields never see a null entry.
                                continue;
                            }
                            slots.add(slot);
                        }
                    } else {
                        slots = null;
                    }
                    // fetchConfig is optional. Missing numeric fields read as 0, which the block
                    // at the end of this method treats as no change.
                    JSONObject fetchConfigJson = json.optJSONObject("fetchConfig");
                    AdResponse.FetchConfig fetchConfig;
                    if (fetchConfigJson != null) {
                        int reqNum = fetchConfigJson.optInt("reqNum");
                        int minAdNumInCache = fetchConfigJson.optInt("minAdNumInCache");
                        boolean acceptsClickOnEntireAd = fetchConfigJson.optBoolean("acceptsClickOnEntireAd", false);
                        fetchConfig = new AdResponse.FetchConfig(reqNum, minAdNumInCache, acceptsClickOnEntireAd);
                    } else {
                        fetchConfig = null;
                    }
                    adResponse = new AdResponse(sessionId, statusCode, message, slots, expireTimestamp, fetchConfig);
                } catch (JSONException e) {
                    // Any JSON error discards the whole response. The null adResponse then leads
                    // to UNKNOWN for a waiting caller.
                    e.getMessage();
                    adResponse = null;
                }

                if (adResponse == null) {
                    if (refresh) {
                        listener.onError(AdData.this, AdErrorCode.UNKNOWN);
                    }
                    return;
                }
                int statusCode = adResponse.statusCode;
                // A non-zero statusCode from the server ends handling. fromCode turns it into the
                // listener's error code, and the fetch config is not applied.
                if (statusCode != 0) {
                    if (refresh) {
                        listener.onError(AdData.this, AdErrorCode.fromCode(statusCode));
                    }
                    return;
                }
                List<AdResponse.AdSlot> responseSlots = adResponse.slots;
                if (responseSlots == null || responseSlots.isEmpty()) {
                    if (refresh) {
                        listener.onError(AdData.this, AdErrorCode.NO_SUITABLE_AD);
                    }
                    return;
                }
                // Prefetch: unwanted slots are dropped and videos preloaded by filterAds, then the
                // rest are appended to this placement's cache list.
                if (!refresh) {
                    filterAds(adResponse.slots);
                    cache(adResponse.slots);
                } else {
                    final AdData object = AdData.this;
                    List<AdResponse.AdSlot> slots = adResponse.slots;
                    // Without an articleId, the new slots are cached first and then one slot for
                    // this placement is popped from the shared cache, which may also hold slots
                    // from earlier prefetches. With an articleId, the first slot left after
                    // filtering is applied directly and the others are not cached.
                    final boolean request = TextUtils.isEmpty(object.articleId);
                    object.filterAds(slots);
                    final AdResponse.AdSlot adSlot;
                    if (request) {
                        object.cache(slots);
                        adSlot = AdsSdk.Holder.instance.adCache.pop(object.placementKey, object.timestamp.startTime);
                    } else {
                        // filterAds may have emptied the list, and then no slot is applied.
                        adSlot = slots.isEmpty() ? null : slots.get(0);
                    }
                    // statusCode is 0 on this path, so a slot that cannot be applied is reported
                    // with whatever fromCode returns for 0.
                    if (!object.applySlot(adSlot)) {
                        listener.onError(AdData.this, AdErrorCode.fromCode(adResponse.statusCode));
                    } else {
                        listener.onLoaded(AdData.this);
                    }
                }

                // Runs for both prefetch and refresh replies, after the listener has been told.
                // requestCount and minCachedAds change only for values of 1 or more.
                // acceptsClickOnEntireAd is always overwritten and reads false when the field is
                // absent.
                final AdResponse.FetchConfig config = adResponse.fetchConfig;
                if (config != null) {
                    if (config.requestCount >= 1) {
                        AdConfig.requestCount = config.requestCount;
                    }
                    if (config.minCachedAds >= 1) {
                        AdConfig.minCachedAds = config.minCachedAds;
                    }
                    AdConfig.acceptsClickOnEntireAd = config.acceptsClickOnEntireAd;
                }
            }
        };
        String channelId = AdConfig.channelId;
        String operaId = AdConfig.operaId;
        String advertisingId = AdConfig.advertisingId;
        int[] screenSize = IntentUtil.getScreenSize(appContext);
        String countryCode = IntentUtil.getStoredString(appContext, "countryCode");
        // The stored countryCode is kept only when it is non-empty and the app is the demo package
        // named here. Otherwise the code is rebuilt from AdConfig.countryCode or, if that is
        // empty, from telephony, the stored geo code and finally the default locale.
        if (TextUtils.isEmpty(countryCode) || !IntentUtil.getPackageName(appContext).equals("com.opera.ad.demo")) {
            if (TextUtils.isEmpty(AdConfig.countryCode)) {
                // SIM country first, then the network country (not on CDMA), each only if two letters long
                String simCountryIso = null;
                TelephonyManager telephonyManager;
                try {
                    // Telephony lookups can throw, for example a SecurityException. Each call is
                    // caught separately so a failure just moves on to the next source.
                    telephonyManager = (TelephonyManager) AdsSdk.Holder.instance.context.getSystemService("phone");
                } catch (RuntimeException e) {
                    telephonyManager = null;
                }
                if (telephonyManager != null) {
                    try {
                        simCountryIso = telephonyManager.getSimCountryIso();
                    } catch (RuntimeException e) {
                        simCountryIso = null;
                    }
                    if (simCountryIso != null && simCountryIso.length() != 2) {
                        simCountryIso = null;
                    }
                    if (simCountryIso == null) {
                        try {
                            if (telephonyManager.getPhoneType() != 2) {
                                simCountryIso = telephonyManager.getNetworkCountryIso();
                            }
                        } catch (RuntimeException e) {
                            simCountryIso = null;
                        }
                        if (simCountryIso != null && simCountryIso.length() != 2) {
                            simCountryIso = null;
                        }
                    }
                }
                if (TextUtils.isEmpty(simCountryIso)) {
                    simCountryIso = IntentUtil.getStoredString(appContext, "geoCountryCode");
                }
                // Example: SIM country "gb" gives "GB". With no SIM or network code and no stored
                // geo code, a default locale of en_US gives "US".
                countryCode = (TextUtils.isEmpty(simCountryIso) ? Locale.getDefault().getCountry() : simCountryIso).toUpperCase();
            } else {
                countryCode = AdConfig.countryCode;
            }
        }
        ArrayList<String> services = new ArrayList<>();
        // Each service is listed only if its app package is installed: the first for any of the
        // three social app packages here, the second for the store package. An empty list is left
        // out of the JSON below.
        if (IntentUtil.isPackageInstalled(appContext, "com.facebook.katana")
                || IntentUtil.isPackageInstalled(appContext, "com.facebook.lite")
                || IntentUtil.isPackageInstalled(appContext, "com.instagram.android")) {
            services.add("FACEBOOK");
        }
        if (IntentUtil.isPackageInstalled(appContext, "com.android.vending")) {
            services.add("GOOGLE_PLAY");
        }
        // Legacy language codes are sent as their current ones
        String languageCode = Locale.getDefault().getLanguage().toUpperCase();
        if (languageCode.equalsIgnoreCase("NO")) {
            languageCode = "NB";
        } else if (languageCode.equalsIgnoreCase("IW")) {
            languageCode = "HE";
        } else if (languageCode.equalsIgnoreCase("IN")) {
            languageCode = "ID";
        }
        String packageName = IntentUtil.getPackageName(appContext);
        String appVersion = IntentUtil.getAppVersion(appContext);
        String osVersion = Build.VERSION.RELEASE;
        String deviceVendor = DeviceID.DevicecID();
        String deviceModel = DeviceID.DevicecID();
        int screenWidth = screenSize[2];
        int screenHeight = screenSize[1];
        // The demo package sends a fresh random id on every request: a UUID without dashes, 32
        // lowercase hex characters. Other apps send the configured id.
        String requestOperaId = IntentUtil.getPackageName(appContext).equals("com.opera.ad.demo")
                ? UUID.randomUUID().toString().replaceAll("-", "").toLowerCase(Locale.US) : operaId;
        String hashedAndroidId;
        // A hashed device id is sent only when there is no advertising id and the user has
        // consented. It is the SHA-256 result of AdUtils.hash. Any empty result stays "", and the
        // serialiser leaves "" out.
        if (TextUtils.isEmpty(AdConfig.advertisingId) && AdConfig.userConsent) {
            appContext.getContentResolver();
            String androidId = DeviceID.DevicecID();
            if (!TextUtils.isEmpty(androidId)) {
                String hash = AdUtils.hash(androidId, "SHA-256", false);
                hashedAndroidId = TextUtils.isEmpty(hash) ? "" : hash;
            } else {
                hashedAndroidId = "";
            }
        } else {
            hashedAndroidId = "";
        }
        String operator;
        try {
            // operator is "" when there is no telephony service, the id is null, or anything
            // throws, so the JSON always gets a string.
            if ((TelephonyManager) AdsSdk.Holder.instance.context.getSystemService("phone") != null) {
                operator = DeviceID.DevicecID();
                if (operator == null) {
                    operator = "";
                }
            } else {
                operator = "";
            }
        } catch (Throwable e) {
            operator = "";
        }
        int networkType;
        try {
            // -1 when there is no active network or it is unavailable or disconnected. -101 for
            // ConnectivityManager type 1 (Wi-Fi). The TelephonyManager network type for type 0
            // (mobile), 0 for any other transport, and 0 when a lookup throws.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                networkType = -1;
            } else {
                int type = activeNetworkInfo.getType();
                if (type == 1) {
                    networkType = -101;
                } else if (type == 0) {
                    networkType = ((TelephonyManager) appContext.getSystemService("phone")).getNetworkType();
                } else {
                    networkType = 0;
                }
            }
        } catch (Exception e) {
            networkType = 0;
        }
        // -1 = offline, -101 = Wi-Fi, 1 = 2G, 2 = 3G, 3 = 4G, 0 = other
        int generation;
        // Buckets the TelephonyManager network type into the generations described above. Example:
        // 13 falls through both exclusion lists and becomes 3, so CELLULAR_4G is sent. A value in
        // neither list, such as 20, becomes 0 and is sent as UNKNOWN.
        if (networkType == -1) {
            generation = -1;
        } else if (networkType == -101) {
            generation = -101;
        } else if (networkType != 1 && networkType != 2 && networkType != 4 && networkType != 7 && networkType != 11) {
            if (networkType != 3 && networkType != 5 && networkType != 6 && networkType != 8 && networkType != 9
                    && networkType != 10 && networkType != 12 && networkType != 14 && networkType != 15) {
                if (networkType == 13) {
                    generation = 3;
                } else {
                    generation = 0;
                }
            } else {
                generation = 2;
            }
        } else {
            generation = 1;
        }
        // Offline (-1) and unrecognised types (0) both leave connectionType as UNKNOWN, so the
        // server cannot tell them apart.
        String connectionType = NetworkType.UNKNOWN.value;
        if (generation != -1) {
            if (generation == -101) {
                connectionType = NetworkType.WIFI.value;
            } else if (generation == 1) {
                connectionType = NetworkType.CELLULAR_2G.value;
            } else if (generation == 2) {
                connectionType = NetworkType.CELLULAR_3G.value;
            } else if (generation == 3) {
                connectionType = NetworkType.CELLULAR_4G.value;
            }
        }
        String userConsent = AdConfig.userConsent ? "true" : "false";
        long requestTimeValue = requestTime.startTime;
        long positionTimestamp = IntentUtil.now();
        int adCount = AdConfig.requestCount;
        long now = IntentUtil.now();
        // The request always advertises the single ad type "SINGLE" and every SupportedFeature
        // constant. Creative types come from AdConfig, so changing that set changes what the
        // server may return.
        List<String> supportedAdTypes = Collections.singletonList("SINGLE");
        EnumSet<AdFormat> supportedCreativeTypes = AdConfig.supportedCreativeTypes;
        List<SupportedFeature> supportedFeatures = Collections.unmodifiableList(Arrays.asList(SupportedFeature.values()));
        // The arguments are positional, and the serialiser below reads them back by field name.
        // Their order must match AdRequest's constructor, or values land in the wrong JSON keys.
        AdRequest request = new AdRequest(channelId, countryCode, services, languageCode, packageName, appVersion,
                "1.9.2", "PHONE", "ANDROID", osVersion, deviceVendor, deviceModel, screenWidth, screenHeight,
                requestOperaId, hashedAndroidId, advertisingId, operator, connectionType, userConsent, article, token,
                requestTimeValue, lon, lat, positionTimestamp, key, adCount, 0.0F, now, supportedAdTypes,
                supportedCreativeTypes, supportedFeatures);
        // If serialisation throws, the body stays "" and the request is still queued with that
        // empty body.
        String body = "";
        try {
            JSONObject object = new JSONObject();
            object.put("channelId", request.channelId);
            object.put("countryCode", request.countryCode);
            List<String> availableServices = request.availableServices;
            if (!availableServices.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String service : availableServices) {
                    array.put(service);
                }
                object.put("availableServices", array);
            }
            object.put("languageCode", request.languageCode);
            object.put("appPackageName", request.appPackageName);
            object.put("appVersion", request.appVersion);
            object.put("sdkVersion", request.sdkVersion);
            object.put("deviceType", request.deviceType);
            object.put("osType", request.osType);
            object.put("osVersion", request.osVersion);
            object.put("deviceVendor", request.deviceVendor);
            object.put("deviceModel", request.deviceModel);
            object.put("deviceScreenWidth", request.deviceScreenWidth);
            object.put("deviceScreenHeight", request.deviceScreenHeight);
            object.put("operaId", request.operaId);
            String requestHashedAndroidId = request.hashedAndroidId;
            if (!TextUtils.isEmpty(requestHashedAndroidId)) {
                object.put("hashedAndroidId", requestHashedAndroidId);
            }
            // advertisingId is sent only with user consent, even when the request object carries
            // one.
            if (AdConfig.userConsent) {
                object.put("advertisingId", request.advertisingId);
            }
            object.put("operator", request.operator);
            object.put("connectionType", request.connectionType);
            object.put("userConsent", request.userConsent);
            object.put("articleId", request.articleId);
            object.put("bidderToken", request.bidderToken);
            object.put("duration", request.duration);
            object.put("latitude", request.latitude);
            object.put("longitude", request.longitude);
            object.put("positionTimestamp", request.positionTimestamp);
            object.put("placementKey", request.placementKey);
            object.put("adCount", request.adCount);
            object.put("floorPriceInCent", request.floorPriceInCent);
            object.put("timestamp", request.timestamp);
            object.put("token", request.token);
            List<String> adTypes = request.supportedAdTypes;
            if (!adTypes.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String adType : adTypes) {
                    array.put(adType);
                }
                object.put("supportedAdTypes", array);
            }
            EnumSet<AdFormat> creativeTypes = request.supportedCreativeTypes;
            if (!creativeTypes.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AdFormat creativeType : creativeTypes) {
                    array.put(creativeType.value);
                }
                object.put("supportedCreativeTypes", array);
            }
            List<SupportedFeature> features = request.supportedFeaturesList;
            if (!features.isEmpty()) {
                JSONArray array = new JSONArray();
                for (SupportedFeature feature : features) {
                    // A feature with no values is omitted. Each other feature becomes its own
                    // object mapping its key to an array of its values, for example
                    // {"k":["a","b"]}.
                    if (!feature.values.isEmpty()) {
                        JSONArray valueArray = new JSONArray();
                        for (String value : feature.values) {
                            valueArray.put(value);
                        }
                        JSONObject featureObject = new JSONObject();
                        featureObject.put(feature.key, valueArray);
                        array.put(featureObject);
                    }
                }
                object.put("supportedFeaturesList", array);
            }
            body = object.toString();
        } catch (JSONException e) {
            // the body stays empty
        }
        RequestQueue queue = RequestQueue.getInstance();
        // The test-server flag switches to a fixed test host. Otherwise the path is appended to
        // the base URL from AdIds.
        String url = AdConfig.useTestServer ? "http://test-ads.example/api/v1/sdk_fetch"
                : AdIds.getAdServerUrl() + "/api/v1/sdk_fetch";
        queue.add(new ApiRequest(url, 12, body, callback));
    }

    /**
     * Returns false for a null slot, a slot without placements, or a format that AdFormatCases
     * leaves at 0. Otherwise it copies the first placement's creative into this object's fields
     * and returns true. format is assigned before the switch, so even a false return for an
     * unknown format changes this.format. Fields a case does not touch keep their values from any
     * earlier slot.
     */
    public final boolean applySlot(final AdResponse.AdSlot adSlot) {
        if (adSlot != null) {
            List<AdResponse.AdPlacement> creatives = adSlot.creatives;
            if (creatives != null && !creatives.isEmpty()) {
                final AdFormat format = (this.format = adSlot.format);
                final AdResponse.AdPlacement adPlacement = adSlot.creatives.get(0);
                final AdResponse.AdCreative creative = adPlacement.creative;
                this.headline = creative.headline;
                this.description = creative.description;
                String escapedHtml = null;
                Object found = null;
                // AdFormatCases turns the format ordinal into these case numbers. A format absent
                // from that table reads 0 and lands in default.
                switch (AdFormatCases.$SwitchMap$unnamed$AdFormat[format.ordinal()]) {
                    case 1:
                    case 2:
                    case 6:
                        this.id = creative.id;
                        this.callToAction = creative.callToAction;
                        this.htmlEnabled = creative.htmlEnabled;
                        this.extra = creative.extra;
                        break;
                    case 3:
                        {
                            // The HTML is rebuilt code point by code point. Characters listed in
                            // SAFE_CHARS are copied. Others below 255 take their entry from the
                            // escape table, and higher ones take their hex form. A character with
                            // an escape becomes &name; when NamedEntities has a name, else
                            // &#xhex;. A table entry of null copies the character unchanged.
                            String html = creative.htmlContent;
                            HtmlEscaper instance = HtmlEscaper.getInstance();
                            if (html != null) {
                                EscapeTable table = instance.table;
                                char[] safeChars = HtmlEscaper.SAFE_CHARS;
                                StringBuilder builder = new StringBuilder();
                                int codePoint;
                                // Stepping by Character.charCount keeps a surrogate pair together
                                // as one code point, so a character outside the basic plane is
                                // escaped once rather than as two halves.
                                for (int i = 0; i < html.length(); i += Character.charCount(codePoint)) {
                                    codePoint = html.codePointAt(i);
                                    if (Character.isValidCodePoint(codePoint)) {
                                        char ch = (char) codePoint;
                                        int length = safeChars.length;
                                        int index = 0;
                                        int safe;
                                        while (true) {
                                            if (index >= length) {
                                                safe = 0;
                                                break;
                                            }
                                            if (ch == safeChars[index]) {
                                                safe = 1;
                                                break;
                                            }
                                            index++;
                                        }
                                        String piece;
                                        if (safe != 0 && Character.isValidCodePoint(codePoint)) {
                                            piece = new StringBuilder().appendCodePoint(codePoint).toString();
                                        } else {
                                            String hex;
                                            if (codePoint < 255) {
                                                hex = table.escapes[codePoint];
                                            } else {
                                                // Example: code point 20013 is above 255, so hex is
                                                // "4e2d". Unless NamedEntities names it, the output
                                                // is "&#x4e2d;".
                                                hex = Integer.toHexString(codePoint);
                                            }
                                            if (hex != null || !Character.isValidCodePoint(codePoint)) {
                                                // control characters become U+FFFD
                                                int entityCodePoint;
                                                // C0 controls other than tab, newline and carriage
                                                // return, and the C1 range 127 to 159, are replaced
                                                // with U+FFFD. For example, code point 1 becomes
                                                // "&#xfffd;" unless a named entity exists for it.
                                                if (codePoint <= 31 && codePoint != 9 && codePoint != 10
                                                        && codePoint != 13 || codePoint >= 127 && codePoint <= 159) {
                                                    entityCodePoint = 65533;
                                                    hex = "fffd";
                                                } else {
                                                    entityCodePoint = codePoint;
                                                }
                                                String entityName = NamedEntities.byCodePoint.get(entityCodePoint);
                                                if (entityName != null) {
                                                    piece = Strings.appendAll(new StringBuilder(), "&", entityName, ";");
                                                } else {
                                                    piece = Strings.appendAll(new StringBuilder(), "&#x", hex, ";");
                                                }
                                            } else {
                                                piece = new StringBuilder().appendCodePoint(codePoint).toString();
                                            }
                                        }
                                        builder.append(piece);
                                    }
                                }
                                escapedHtml = builder.toString();
                                found = escapedHtml;
                            }
                            // A creative with null HTML leaves htmlContent null, not an empty
                            // string.
                            this.htmlContent = escapedHtml;
                            break;
                        }
                    case 4:
                        this.id = creative.id;
                        this.callToAction = creative.callToAction;
                        this.rating = creative.rating;
                        this.htmlEnabled = creative.htmlEnabled;
                        this.extra = creative.extra;
                        break;
                    case 5:
                        this.id = creative.id;
                        this.price = creative.price;
                        this.store = creative.store;
                        this.storeDetails = creative.bidId;
                        this.rating = creative.rating;
                        this.htmlEnabled = creative.htmlEnabled;
                        this.extra = creative.extra;
                        break;
                    case 7:
                        this.id = creative.id;
                        this.clickUrl = creative.clickUrl;
                        this.clickUrls = creative.clickUrls;
                        this.htmlEnabled = creative.htmlEnabled;
                        this.extra = creative.extra;
                        this.trackingValues = creative.trackingValuesMap;
                        this.impressionUrls = creative.impressionUrls;
                        break;
                    case 8:
                        this.mediaType = creative.mediaType;
                        this.id = creative.id;
                        this.callToAction = creative.callToAction;
                        this.clickUrl = creative.clickUrl;
                        this.impressionUrl = creative.impressionUrl;
                        this.videoUrl = creative.videoUrl;
                        this.imageUrl = creative.imageUrl;
                        this.bannerDetails = creative.iconUrl;
                        this.mediaFiles = creative.mediaFiles;
                        this.autoplay = creative.autoplay;
                        this.advertiser = creative.advertiser;
                        this.landingPage = creative.landingPage;
                        this.impressionUrls = creative.impressionUrls;
                        this.leadsSubmitPrompt = creative.leadsSubmitPrompt;
                        this.leadsSubmitSubPrompt = creative.leadsSubmitSubPrompt;
                        this.leadsSubmitDescription = creative.leadsSubmitDescription;
                        this.leadsSubmitSucceededText = creative.leadsSubmitSucceededText;
                        this.linkText = creative.linkText;
                        break;
                    case 9:
                    case 10:
                        this.id = creative.id;
                        this.clickUrl = creative.clickUrl;
                        this.clickUrls = creative.clickUrls;
                        this.landingPage = creative.landingPage;
                        this.htmlEnabled = creative.htmlEnabled;
                        this.extra = creative.extra;
                        this.impressionUrls = creative.impressionUrls;
                        break;
                    case 11:
                        this.id = creative.id;
                        this.clickUrl = creative.clickUrl;
                        this.landingPage = creative.landingPage;
                        this.htmlEnabled = creative.htmlEnabled;
                        this.extra = creative.extra;
                        this.nativeMedia = creative.nativeMediaList;
                        this.impressionUrls = creative.impressionUrls;
                        break;
                    case 12:
                        this.callToAction = creative.callToAction;
                        if (!TextUtils.isEmpty(adPlacement.creative.callToAction)
                                && !TextUtils.isEmpty(adPlacement.label)) {
                            List<AdResponse.ImpressionTracking> groups = adPlacement.trackingGroups;
                            if (groups != null && !groups.isEmpty()) {
                                List<String> list = null;
                                for (final AdResponse.ImpressionTracking impressionTracking : groups) {
                                    TrackingEvent tracker = impressionTracking.tracker;
                                    if (tracker == TrackingEvent.IMPRESSION) {
                                        found = impressionTracking.urls;
                                        continue;
                                    }
                                    if (tracker == TrackingEvent.CLICK) {
                                        list = impressionTracking.urls;
                                    }
                                }
                                if (found != null && list != null) {
                                    final String callToAction = adPlacement.creative.callToAction;
                                    final int clickTypeValue = adPlacement.clickType.value;
                                }
                            }
                        }
                        break;
                    case 13:
                    case 14:
                        this.primaryText = creative.primaryText;
                        this.tertiaryText = creative.tertiaryText;
                        break;
                    case 15:
                    // The VAST formats copy no format-specific fields. Their payload reaches the
                    // renderer through this.creative, set below.
                    case 16:
                        break;
                    default:
                        return false;
                }
                // Every accepted format stores the placement's tracker groups, which reportClick
                // later reads.
                this.trackingGroups = adPlacement.trackingGroups;
                // A creative without impression URLs of its own is reported through its
                // impression trackers.
                if (this.impressionUrls == null && adPlacement.trackingGroups != null) {
                    // When several IMPRESSION groups exist, the last one's URLs are used.
                    for (final AdResponse.ImpressionTracking tracking : adPlacement.trackingGroups) {
                        if (tracking.tracker == TrackingEvent.IMPRESSION) {
                            this.impressionUrls = tracking.urls;
                        }
                    }
                }
                final String label = adPlacement.label;
                try {
                    // The label is HTML-escaped for display. If escaping throws, the raw label is
                    // kept, so the ad still gets a label.
                    this.label = HtmlEscaper.getInstance().escape(label);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.label = label;
                }
                this.clickType = adPlacement.clickType;
                this.creative = creative;
                return true;
            }
        }
        return false;
    }

    /**
     * Appends each unexpired slot to this placement's list in the shared cache. Slots already
     * flagged expired are skipped. Slots whose expiryTime is not after now are flagged and
     * skipped. Example: expiryTime 1000 and now 1000 means expired, so the slot is never cached.
     * adCache.size grows only for video slots.
     */
    public final void cache(final List<AdResponse.AdSlot> list) {
        AdCache adCache = AdsSdk.Holder.instance.adCache;
        String placementKey = this.placementKey;
        for (AdResponse.AdSlot adSlot : list) {
            String message = "add: " + adSlot;
            if (adSlot.expired) {
                continue;
            }
            long now = IntentUtil.now();
            long expireTimestamp = adSlot.expiryTime;
            int index = 0;
            if (now >= expireTimestamp) {
                adSlot.expired = true;
                continue;
            }
            List<AdResponse.AdSlot> cached = adCache.adsByKey.get(placementKey);
            if (cached == null) {
                cached = new ArrayList<>(1);
                adCache.adsByKey.put(placementKey, cached);
            } else {
                // For an existing list the index is its size, so new slots go to the end, after
                // any slots cached earlier. A new list starts with room for one.
                index = cached.size();
            }
            cached.add(index, adSlot);
            if (adSlot.isVideoFormat()) {
                adCache.size++;
            }
        }
    }

    /**
     * Runs destroyAd unless it already ran, then detaches the callbacks the media view keeps for
     * this ad and drops the media view. After this, suspend does nothing.
     */
    public void release() {
        if (!this.destroyed) {
            this.destroyAd();
        }
        if (this.mediaView != null) {
            final UrlCallbacks urlCallbacks = this.mediaView.views.get(this);
            if (urlCallbacks != null) {
                urlCallbacks.onDetach();
            }
            this.mediaView = null;
        }
    }

    /**
     * Pauses only the callbacks registered for this ad in the media view. It has no effect before
     * setMediaView or after release.
     */
    public void suspend() {
        if (this.mediaView != null) {
            final UrlCallbacks urlCallbacks = this.mediaView.views.get(this);
            if (urlCallbacks != null) {
                urlCallbacks.pause();
            }
        }
    }

    public void reportClick(final ElementType2 clickSource) {
        final TrackingEvent click = TrackingEvent.CLICK;
        if (this.trackingGroups != null && !this.trackingGroups.isEmpty()) {
            for (final AdResponse.ImpressionTracking impressionTracking : this.trackingGroups) {
                if (impressionTracking.tracker == click
                    && impressionTracking.urls != null && !impressionTracking.urls.isEmpty()) {
                    for (final String s : impressionTracking.urls) {
                        final StringBuilder sb = new StringBuilder(s).append("&source=").append(clickSource.cssClass);
                        AdsSdk.Holder.instance.loader.track(sb.toString(), click);
                    }
                }
            }
        }
    }

    /**
     * A null argument is replaced by a DummyMediaView, so suspend, release and destroyAd always
     * find a media view. format is null until applySlot has run, so that call should come first.
     */
    public void setMediaView(final MediaView mediaView) {
        this.mediaView = ((mediaView == null) ? new DummyMediaView(this.context)
                                                         : mediaView);
        this.mediaView.showCreative(this, this.format);
    }

    /**
     * Nothing is sent when there are no impression URLs. On a fetch error, the same URLs are
     * handed to IntentUtil.reportUrls with the tag, and a successful result is ignored.
     */
    public void reportImpressions(final String tag) {
        if (this.impressionUrls == null || this.impressionUrls.isEmpty()) {
            return;
        }
        AdsSdk.Holder.instance.loader.fetchUrl(tag,
                                                       this.impressionUrls,
                                                       new ResultCallback4<Object>() {
                                                           @Override
                                                           public void onError(final int n,
                                                                               final String s) {
                                                               IntentUtil.reportUrls(AdData.this.context,
                                                                                     AdData.this.impressionUrls,
                                                                                     tag,
                                                                                     3);
                                                           }

                                                           @Override
                                                           public void onResult(final Object o) {
                                                               String result = (String) o;
                                                           }
                                                       });
    }

    /** Opens the ad's landing page (the link a lead card shows once its form is sent). */
    public void onLinkClicked() {
        // landingPage is filled only by some applySlot cases, so for other formats it holds null
        // or an earlier ad's value.
        new ExternalUrlHandler(this.context, null).openInApp(this.landingPage);
    }

    /** Sends a survey card's answers to the ad server, for this ad. */
    public void sendSurveyResponse(final String response) {
        sendForm("survey", response);
    }

    /** Sends a lead form's fields to the ad server, for this ad. */
    public void submit(final String leads) {
        sendForm("leads", leads);
    }

    /** Posts what the user gave an interactive card to the ad server's path for it. */
    public final void sendForm(final String path, final String form) {
        // id and placementKey are escaped with Uri.encode, so for example id "a b" is sent as
        // "a%20b". The form text is the request body. Both callbacks are empty, so the outcome of
        // the post is not reported anywhere.
        RequestQueue.getInstance().add(new ApiRequest(AdIds.getAdServerUrl() + "/api/v1/" + path + "?id="
                + android.net.Uri.encode(this.id) + "&placementKey=" + android.net.Uri.encode(this.placementKey), 12, form,
                new ResultCallback4<Object>() {
                    @Override
                    public void onError(final int code, final String message) {
                    }

                    @Override
                    public void onResult(final Object result) {
                    }
                }));
    }

    /**
     * Releases the media view callbacks for this ad and marks it destroyed. It does not check the
     * flag itself, so a direct second call releases again.
     */
    public void destroyAd() {
        if (this.mediaView != null) {
            final UrlCallbacks urlCallbacks = this.mediaView.views.get(this);
            if (urlCallbacks != null) {
                urlCallbacks.release();
            }
        }
        this.destroyed = true;
    }

}
