/*
 * Turns a JSON ad configuration string into an AdConfig2 holding the global request and cache
 * settings, per-provider schedules, ad placements and space layouts. parseConfig reads the fixed
 * sections first, then builds the provider schedule map that each placement looks up, and then
 * parses the spaces. Required keys are read with get* calls that throw JSONException when missing,
 * while optional keys fall back to defaults. Providers and placements that are unsupported or
 * filtered out are skipped, whereas an unknown space type, slot style, format or placement type
 * fails the whole parse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigParser {
    /**
     * The raw string and fetchTimestamp pass unchanged into the result, and providerFilter decides
     * which providers may produce placements.
     */
    public static AdConfig2 parseConfig(String configString, long fetchTimestamp, ProviderFilter providerFilter) throws JSONException {
        JSONObject global = new JSONObject(configString);
        String accessId = global.getString("accessId");

        JSONObject params = global.getJSONObject("clientParams");
        JSONObject requestParams = params.getJSONObject("requestParams");
        JSONObject validityParams = params.getJSONObject("validityParams");
        JSONObject generalParams = params.getJSONObject("generalParams");
        JSONObject slotParams = params.getJSONObject("slotParams");
        // These two sections are optional, and the four above are required, so a missing one
        // throws.
        JSONObject duplicateHandlingParams = params.optJSONObject("duplicateHandlingParams");
        JSONObject webviewParams = params.optJSONObject("webviewParams");

        // requestParams
        int backoffInitialInterval = requestParams.getInt("backOffInitialIntervalInMillis");
        int backoffMaxInterval = requestParams.getInt("backOffMaxIntervalInMillis");
        double backoffMultiplier = requestParams.getDouble("backOffMultiplier");
        int maxCachedAdCount = requestParams.getInt("maxCachedAdCount");
        int maxConcurrentRequestCount = requestParams.getInt("maxConcurrentRequestCount");
        // Falls back to 500 ms when the key is absent.
        long rtbBidTimeoutMs = requestParams.optLong("rtbBidTimeoutMs", 500L);

        // validityParams
        int maxOpportunityCount = validityParams.getInt("maxOpportunityCount");
        int maxTimeInMillis = validityParams.getInt("maxTimeInMillis");

        // generalParams
        String ipCountry = generalParams.optString("ipCountry", null);
        // Like ipCountry, this is null when the key is absent.
        String serverAbGroup = generalParams.optString("serverAbGroup", null);

        // slotParams
        long minTimeToReplaceOutOfScreenAdInMillis = slotParams.getLong("minTimeToReplaceOutOfScreenAdInMillis");

        // duplicateHandlingParams
        int preloadedRememberedAdsCount = duplicateHandlingParams != null ? duplicateHandlingParams.optInt("preloadedRememberedAdsCount", 30) : 0;
        // Without a duplicateHandlingParams object all four values are 0. With one, a missing key
        // gives 30 remembered preloaded ads, 180000 ms of preload validity, and 0 for both
        // displayed values.
        int preloadedValidityTimeInMillis = duplicateHandlingParams != null ? duplicateHandlingParams.optInt("preloadedValidityTimeInMillis", 180000) : 0;
        int displayedRememberedAdsCount = duplicateHandlingParams != null ? duplicateHandlingParams.optInt("displayedRememberedAdsCount", 0) : 0;
        int displayedValidityTimeInMillis = duplicateHandlingParams != null ? duplicateHandlingParams.optInt("displayedValidityTimeInMillis", 0) : 0;

        // webviewParams
        HashSet<String> clientInfoDomainWhitelist = new HashSet<>();
        // When webviewParams exists, its clientInfoDomainWhitelist array is required. Without it
        // the whitelist stays empty, and repeated domains collapse in the set.
        if (webviewParams != null) {
            JSONArray whitelist = webviewParams.getJSONArray("clientInfoDomainWhitelist");
            int count = whitelist.length();
            for (int i = 0; i < count; i++) {
                clientInfoDomainWhitelist.add(whitelist.getString(i));
            }
        }

        CacheSettings cacheSettings = new CacheSettings(
                backoffInitialInterval, backoffMaxInterval, backoffMultiplier, maxCachedAdCount, maxConcurrentRequestCount, maxOpportunityCount, maxTimeInMillis, rtbBidTimeoutMs,
                ipCountry, minTimeToReplaceOutOfScreenAdInMillis, serverAbGroup,
                preloadedRememberedAdsCount, preloadedValidityTimeInMillis, displayedRememberedAdsCount, displayedValidityTimeInMillis, clientInfoDomainWhitelist);

        // providers
        JSONArray providers = global.optJSONArray("providers");
        // Keyed by provider, so if two entries share a type the later one replaces the earlier.
        // Entries whose type is unsupported are left out.
        EnumMap<AdProvider2, ScheduleKey> schedules = new EnumMap<>(AdProvider2.class);
        if (providers != null) {
            for (int i = 0; i < providers.length(); i++) {
                JSONObject provider = providers.getJSONObject(i);
                ScheduleKey key = parseScheduleKey(provider);
                if (key != null) {
                    schedules.put(key.source, key);
                }
            }
        }

        // placements
        JSONArray globalPlacements = global.getJSONArray("placements");
        ArrayList<AdPlacement> placements = new ArrayList<>(globalPlacements.length());
        for (int i = 0; i < globalPlacements.length(); i++) {
            JSONObject jsonObject = globalPlacements.getJSONObject(i);
            // Every placement gets the same snapshot value, taken from the settings built above,
            // so cacheSettings must exist before this loop.
            String abTestSnapshot = cacheSettings.names.second;
            AdPlacement result = parsePlacement(jsonObject, accessId, abTestSnapshot, schedules, providerFilter);
            // Null means the provider was unsupported or disabled by the filter, or a tag
            // placement lacked a valid URL. Such placements are dropped silently.
            if (result != null) {
                placements.add(result);
            }
        }

        // spaces
        JSONArray globalSpaces = global.getJSONArray("spaces");
        ArrayList<SpaceConfig> configs = new ArrayList<>(globalSpaces.length());
        for (int i = 0; i < globalSpaces.length(); i++) {
            JSONObject space = globalSpaces.getJSONObject(i);
            SpaceConfig result = parseSpaceConfig(space);
            // parseSpaceConfig throws instead of returning null, so one bad space fails the whole
            // config.
            configs.add(result);
        }
        return new AdConfig2(configString, fetchTimestamp, accessId, placements, configs, schedules, cacheSettings);
    }

    /**
     * Builds the scheduling limits for one provider entry and returns null when parseProviderType
     * yields null. Missing keys default to one concurrent request, no cool-down, zero duplicate
     * backoff bounds and growth, and duplicates accepted.
     */
    private static ScheduleKey parseScheduleKey(JSONObject map) throws JSONException {
        AdProvider2 provider = parseProviderType(map.getString("providerType"));
        if (provider == null) {
            return null;
        }
        int maxConcurrentRequests = map.optInt("maxConcurrentReqeusts", 1);
        int baseCoolDownTimeInMillis = map.optInt("coolDownTimeInMillis", 0);
        int minDuplicateBackoffInMillis = map.optInt("duplicateMinBackoff", 0);
        int maxDuplicateBackoffInMillis = map.optInt("duplicateMaxBackoff", 0);
        double duplicateGrowthBackoff = map.optDouble("duplicateGrowthBackoff", 0.0);
        boolean ignoreDuplicates = map.optBoolean("refuseDuplicates", false);
        return new ScheduleKey(provider, maxConcurrentRequests, baseCoolDownTimeInMillis,
                new BackoffPolicy(minDuplicateBackoffInMillis, maxDuplicateBackoffInMillis, duplicateGrowthBackoff), ignoreDuplicates);
    }

    /**
     * Returns null rather than throwing when the placement cannot be used, so parseConfig can skip
     * it. Malformed required fields still throw.
     */
    private static AdPlacement parsePlacement(JSONObject placement,
            String accessId,
            String abTestSnapshot,
            Map<AdProvider2, ScheduleKey> schedules,
            ProviderFilter providerFilter) throws JSONException {
        AdPlacement.PlacementType placementType = parsePlacementType(placement.getString("type"));
        String providerName = placement.getString("provider");
        // An ONLINE placement always uses GB_ONLINE whatever its provider string says, but that
        // string is still required and is kept as providerName on the result.
        AdProvider2 provider = placementType == AdPlacement.PlacementType.ONLINE ?
                AdProvider2.GB_ONLINE : parseProviderType(providerName);
        // The filter is used as a ProviderAvailability and queried with false as the second
        // argument. A disabled provider drops the placement.
        if (provider == null || !((ProviderAvailability) providerFilter).isEnabled(provider, false)) {
            return null;
        }

        double averageEcpmInUsd = placement.getDouble("averageEcpmInUsd");
        double ecpmModifierUsd = placement.getDouble("ecpmModifierInUsd");
        long id = placement.getLong("id");
        String adKey = placement.getString("key");
        int maxTimeToCacheAdInMinutes = placement.optInt("maxTimeToCacheAdInMinutes");
        // optInt yields 0 for a missing key, so a missing, zero or negative cache time falls back
        // to the provider's default. For example, -5 becomes defaultMaxCacheTimeInMinutes.
        if (maxTimeToCacheAdInMinutes <= 0) {
            maxTimeToCacheAdInMinutes = provider.defaultMaxCacheTimeInMinutes;
        }

        AdFormat2 format;
        // Wrapping the IllegalArgumentException from fromString means callers only ever see
        // JSONException for a bad format.
        try {
            format = AdFormat2.fromString(placement.optString("format"));
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        }

        // Every targeted name must resolve to a known AdSpaceType. One unknown name throws and
        // aborts the whole config, not just this placement.
        JSONArray groups = placement.getJSONArray("targetedSpaceNames");
        int size = groups.length();
        EnumSet<AdSpaceType> spaceTypes = EnumSet.noneOf(AdSpaceType.class);
        for (int i = 0; i < size; i++) {
            String groupString = groups.getString(i);
            AdSpaceType group = AdSpaceType.fromName(groupString);
            if (group == null) {
                throw new JSONException("Unknown ad space type: " + groupString);
            }
            spaceTypes.add(group);
        }

        ScheduleKey schedule;
        // A provider with no entry in the providers section gets a new ScheduleKey(provider, 1).
        if (schedules.containsKey(provider)) {
            schedule = schedules.get(provider);
        } else {
            schedule = new ScheduleKey(provider, 1);
        }

        AdPlacement result;
        // Tag providers need a tagOpenUrl that passes UrlUtils.isValidUrl, or the placement is
        // skipped, although a missing key still throws. Their type is forced to WEBVIEW_TAG and no
        // format is passed.
        if (provider.equals(AdProvider2.FACEBOOK_TAG) || provider.equals(AdProvider2.GOOGLE_TAG)) {
            String url = placement.getString("tagOpenUrl");
            if (!UrlUtils.isValidUrl(url)) {
                return null;
            }
            result = new WebviewPlacement(accessId, abTestSnapshot, averageEcpmInUsd, ecpmModifierUsd, id, adKey, providerName, spaceTypes, AdPlacement.PlacementType.WEBVIEW_TAG, maxTimeToCacheAdInMinutes, schedule, url);
        } else if (provider.equals(AdProvider2.ADMOB)) {
            // Keywords are optional, and an absent array gives an immutable empty list rather than
            // null.
            JSONArray keywordsArray = placement.optJSONArray("keywords");
            List<String> keywords = null;
            if (keywordsArray != null) {
                keywords = new ArrayList<>(keywordsArray.length());
                for (int i = 0; i < keywordsArray.length(); i++) {
                    keywords.add(keywordsArray.getString(i));
                }
            } else {
                keywords = Collections.emptyList();
            }
            result = new AdmobPlacement(accessId, abTestSnapshot, format, averageEcpmInUsd, ecpmModifierUsd, id,
                    adKey, providerName, spaceTypes, placementType, maxTimeToCacheAdInMinutes, schedule, keywords);
        } else {
            // All other providers get a plain AdPlacement with the parsed type and format.
            result = new AdPlacement(accessId, abTestSnapshot, format, averageEcpmInUsd, ecpmModifierUsd, id,
                    adKey, providerName, spaceTypes, placementType, maxTimeToCacheAdInMinutes, schedule);
        }

        return result;
    }

    /**
     * Builds the layout config for one ad space. The slotStyle must equal some AdStyle styleName
     * ignoring case, or it throws. The config class is chosen by the space type, and each class
     * reads its own required keys.
     */
    private static SpaceConfig parseSpaceConfig(JSONObject space) throws JSONException {
        String spaceTypeString = space.getString("name");
        AdStyle style;
        try {
            String slotStyle = space.getString("slotStyle");
            style = null;
            for (AdStyle candidate : AdStyle.values()) {
                if (candidate.styleName.compareToIgnoreCase(slotStyle) == 0) {
                    style = candidate;
                    break;
                }
            }
            if (style == null) {
                // Thrown and caught locally so that an unmatched style reaches callers as a
                // JSONException.
                throw new UnknownSlotStyleException();
            }
        } catch (UnknownSlotStyleException e) {
            throw new JSONException("Wrong slotStyle");
        }
        AdSpaceType spaceType = AdSpaceType.fromName(spaceTypeString);
        if (spaceType == null) {
            throw new JSONException("Unknown ad space type: " + spaceTypeString);
        }
        // Optional for every space type and false when absent.
        boolean fillInView = space.optBoolean("fillInView", false);
        SpaceConfig config;
        // cases are the ordinals of AdSpaceType
        switch (spaceType.ordinal()) {
            case 0:
                int feedOffset = space.optInt("feedOffset", 0);
                config = new FeedSpaceConfig(style, fillInView, feedOffset);
                break;
            case 1:
            case 2:
            case 6:
            case 7:
            case 9:
                // Interval spaces require distanceBetweenSlots and firstSlotAtPosition.
                // scrollSpeedControl is optional, but when it is present both dpPerSecondLimit and
                // alpha are required.
                int replaceQuantity = space.getInt("distanceBetweenSlots");
                int placeOffset = space.getInt("firstSlotAtPosition");
                JSONObject scrollSpeedControl = space.optJSONObject("scrollSpeedControl");
                WeightedValue scrollLock;
                if (scrollSpeedControl != null) {
                    int limit = scrollSpeedControl.getInt("dpPerSecondLimit");
                    double alpha = scrollSpeedControl.getDouble("alpha");
                    scrollLock = new WeightedValue(limit, alpha);
                } else {
                    // Null when the space has no scrollSpeedControl object.
                    scrollLock = null;
                }
                boolean insertAtBeginning = space.optBoolean("insertInAdvance", false);
                config = new IntervalSpaceConfig2(spaceType, replaceQuantity, placeOffset, style, scrollLock, fillInView, insertAtBeginning);
                break;
            case 3:
                config = new FillSpaceConfig(style, fillInView);
                break;
            case 4:
                config = new ScreenSpaceConfig(style, fillInView);
                break;
            case 5:
                // Both keyword blacklists are required arrays, which readStringList reads in full.
                List<String> blacklist = readStringList(space, "domainKeywordBlacklist");
                int newsMaxCountPerDay = space.getInt("maxCountPerDay");
                int newsIntervalSec = space.getInt("minIntervalInMinutes");
                List<String> newsPartnerBlacklist = readStringList(space, "partnerDomainKeywordBlacklist");
                boolean allowSameDomain = space.optBoolean("allowedForSameDomain", false);
                config = new KeywordBlacklistSpaceConfig(newsMaxCountPerDay, newsIntervalSec, blacklist, newsPartnerBlacklist, allowSameDomain, style, fillInView);
                break;
            case 8:
                int downloadMaxCountPerDay = space.getInt("maxCountPerDay");
                int downloadIntervalSec = space.getInt("minIntervalInMinutes");
                // Defaults to 3 when clickCountBeforeShow is absent. This config class takes no
                // AdStyle.
                int buttonToShowAd = space.optInt("clickCountBeforeShow", 3);
                config = new ClickGatedSpaceConfig(downloadMaxCountPerDay, downloadIntervalSec, fillInView, buttonToShowAd);
                break;
            default:
                // Reached for any ordinal not listed above.
                throw new JSONException("Unknown ad space type: " + spaceTypeString);
        }
        return config;
    }

    /**
     * The array under key is required, so a missing key throws. An empty array gives an empty,
     * modifiable list.
     */
    public static List<String> readStringList(JSONObject root, String key) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        JSONArray blacklistArray = root.getJSONArray(key);
        for (int i = 0; i < blacklistArray.length(); i++) {
            list.add(blacklistArray.getString(i));
        }
        return list;
    }

    private static AdPlacement.PlacementType parsePlacementType(String type) throws JSONException {
        // Lowercasing with Locale.US makes the match case-insensitive whatever the device locale,
        // so "RTB" and "Rtb" both map to RTB. Any other value throws.
        switch (type.toLowerCase(Locale.US)) {
            case "online":
                return AdPlacement.PlacementType.ONLINE;
            case "sdk":
                return AdPlacement.PlacementType.SDK;
            case "rtb":
                return AdPlacement.PlacementType.RTB;
            case "webview_tag":
                return AdPlacement.PlacementType.WEBVIEW_TAG;
            case "contextual":
                return AdPlacement.PlacementType.CONTEXTUAL;
            default:
                throw new JSONException("Invalid provider type: " + type);
        }
    }

    /**
     * Returns null for a provider that fromString reports as unsupported, so callers can skip it.
     * Any other failure, including an unknown name, becomes a JSONException. Java requires the
     * narrower catch to come before the Throwable catch.
     */
    public static AdProvider2 parseProviderType(String string) throws JSONException {
        try {
            return AdProvider2.fromString(string);
        } catch (UnsupportedSdkSourceException e) {
            return null;
        } catch (Throwable t) {
            throw new JSONException("Unknown ad provider type: " + string);
        }
    }
}
