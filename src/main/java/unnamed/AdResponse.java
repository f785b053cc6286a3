/*
 * Holds a parsed ad server response as plain mutable objects: the response carries a status code,
 * a list of AdSlot entries and a FetchConfig. Each slot has a format, an expiry time and a list of
 * AdPlacement entries, and each placement wraps one AdCreative with its impression tracking
 * groups. AdCreative has many constructors, one per creative shape, and each fills a different
 * subset of fields. Fields a constructor leaves alone keep Java defaults (null, false, 0). Lists
 * and maps are stored as the references passed in. The one side effect is in the video
 * constructor, which may start a background length lookup that later sets contentLength, the value
 * isCached checks the cached file against.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Ad server response holding a list of slots, each one with a list of creatives.
 */
public class AdResponse {

    /**
     * Request tuning values carried with the slots. They are stored exactly as given, with no
     * range checks.
     */
    public static class FetchConfig {
        public int requestCount;
        public int minCachedAds;
        public boolean acceptsClickOnEntireAd;

        public FetchConfig(int requestCount, int minCachedAds, boolean acceptsClickOnEntireAd) {
            this.requestCount = requestCount;
            this.minCachedAds = minCachedAds;
            this.acceptsClickOnEntireAd = acceptsClickOnEntireAd;
        }
    }

    /**
     * One creative as placed in a slot, together with the tracking groups to fire for it and how
     * clicks on it are handled.
     */
    public static class AdPlacement {
        public AdCreative creative;
        public String label;
        public List<ImpressionTracking> trackingGroups;
        public ClickType clickType;
        public String packageName;
        public String placement;

        /**
         * Arguments are not stored by name: location goes to packageName and slot goes to placement.
         */
        public AdPlacement(AdCreative creative, String type, List<ImpressionTracking> events, ClickType conditions, String location, String slot) {
            this.creative = creative;
            this.label = type;
            this.trackingGroups = events;
            this.clickType = conditions;
            this.packageName = location;
            this.placement = slot;
        }
    }

    /**
     * A group of placements that share one format, expiry time and schedule. Only schedule is
     * final; the other fields can be replaced after construction.
     */
    public static class AdSlot {
        public boolean expired;
        public AdFormat format;
        public List<AdPlacement> creatives;
        public long expiryTime;
        public final Schedule schedule;

        public AdSlot(AdFormat format, List<AdPlacement> creatives, long expiryTime, Schedule schedule) {
            this.format = format;
            this.creatives = creatives;
            this.expiryTime = expiryTime;
            this.schedule = schedule;
        }

        /**
         * Compares by identity against VIDEO_16x9, so every other format, including a null format,
         * gives false.
         */
        public boolean isVideoFormat() {
            return format == AdFormat.VIDEO_16x9;
        }
    }

    /**
     * The same field can hold different data depending on which constructor built the instance.
     * For example, the ten-argument store constructor puts its uri argument in rating and its cta
     * argument in bidId. Check the constructor before reading a field.
     */
    public static class AdCreative {
        public String bidId;
        public String id;
        public boolean cached;
        public String headline;
        public String description;
        public List<String> clickUrls;
        public List<String> impressionUrls;
        public String landingPage;
        public String clickUrl;
        public String imageUrl;
        public String iconUrl;
        public String videoUrl;
        public String impressionUrl;
        public String rating;
        public String price;
        public String store;
        public String primaryText;
        public String secondaryText;
        public String tertiaryText;
        public String callToAction;
        public String htmlContent;
        public AdLeadField.LeadFormMode mediaType;
        public String campaignId;
        public List<AdLeadField> mediaFiles;
        public String leadsSubmitPrompt;
        public String leadsSubmitSubPrompt;
        public String leadsSubmitDescription;
        public String leadsSubmitSucceededText;
        public String linkText;
        public boolean autoplay;
        public String advertiser;
        public ToggleSetting nativeAdData;
        public boolean ready;
        public List<SurveyQuestion> nativeMediaList;
        public long contentLength;
        public String localPath;
        public File cacheFile;
        public String extra;
        public boolean htmlEnabled;
        public Map<String, Integer> trackingValuesMap;
        public String subtitle;

        /**
         * The type argument is not stored. bidId, htmlEnabled, extra and the text fields stay at
         * their defaults.
         */
        public AdCreative(AdFormat type,
                          AdLeadField.LeadFormMode mediaType,
                          String id,
                          String headline,
                          String description,
                          String callToAction,
                          String clickUrl,
                          String imageUrl,
                          String iconUrl,
                          String videoUrl,
                          String impressionUrl,
                          List<AdLeadField> mediaFiles,
                          List<String> impressionUrls,
                          boolean autoplay,
                          String advertiser,
                          String landingPage) {

            this.mediaType = mediaType;
            this.id = id;
            this.headline = headline;
            this.description = description;
            this.callToAction = callToAction;
            this.clickUrl = clickUrl;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.videoUrl = videoUrl;
            this.impressionUrl = impressionUrl;
            this.mediaFiles = mediaFiles;
            this.impressionUrls = impressionUrls;
            this.autoplay = autoplay;
            this.advertiser = advertiser;
            this.landingPage = landingPage;
        }

        /**
         * Only nativeAdData is set. headline and description stay null here, while most other
         * constructors set them.
         */
        public AdCreative(AdFormat type, ToggleSetting data) {
            this.nativeAdData = data;
        }

        /**
         * Where html goes depends on type: DISPLAY_HTML_300x250 puts it in htmlContent,
         * NATIVE_INTERSTITIAL puts it in callToAction, and any other type drops it. headline and
         * description are set to empty strings so readers get "" rather than null.
         */
        public AdCreative(AdFormat type, String html) {

            this.headline = "";
            this.description = "";

            if (type == AdFormat.DISPLAY_HTML_300x250) {
                this.htmlContent = html;
            } else if (type == AdFormat.NATIVE_INTERSTITIAL) {
                this.callToAction = html;
            }
        }

        /**
         * headline and description are set to empty strings. The three text arguments fill
         * primaryText, secondaryText and tertiaryText in that order.
         */
        public AdCreative(AdFormat type, String title, String pub, String date) {
            this.headline = "";
            this.description = "";
            primaryText = title;
            secondaryText = pub;
            tertiaryText = date;
        }

        /**
         * Arguments go into fields with other names: uri into rating, landingPage into price, cta
         * into bidId, autoplay into htmlEnabled and adUrl into extra.
         */
        public AdCreative(AdFormat type,
                          String id,
                          String uri,
                          String landingPage,
                          String store,
                          String headline,
                          String description,
                          String cta,
                          boolean autoplay,
                          String adUrl) {

            this.id = id;
            this.rating = uri;
            this.price = landingPage;
            this.store = store;
            this.headline = headline;
            this.description = description;
            this.bidId = cta;
            this.htmlEnabled = autoplay;
            this.extra = adUrl;
        }

        /**
         * Where subAdvertiser goes depends on type. NATIVE_NEWSFLOW_1_IMAGE stores it in bidId,
         * VIDEO_16x9 stores it in campaignId and may look up its length, and any other type drops
         * it.
         */
        public AdCreative(AdFormat type, String id, String source, String subAdvertiser, String headline,
                          String description, boolean cached, String tier1) {

            this.id = id;
            this.callToAction = source;

            if (type == AdFormat.NATIVE_NEWSFLOW_1_IMAGE) {
                this.bidId = subAdvertiser;
            } else if (type == AdFormat.VIDEO_16x9) {
                this.campaignId = subAdvertiser;
                final AdCreative self = this;
                // The listener writes contentLength on whichever thread runs the lookup. Until it
                // runs, contentLength stays 0, so isCached compares the cached file against 0.
                AdResponse.DurationListener listener = x -> self.contentLength = x;
                // The lookup starts only for a non-empty http or https URL. For any other value no
                // lookup runs and contentLength stays 0.
                if (!TextUtils.isEmpty(subAdvertiser) && URLUtil.isNetworkUrl(subAdvertiser)) {
                    // The lookup runs on the shared executor, so this constructor returns before
                    // contentLength is known.
                    WebViewLogger.instance.executor.execute(() -> MediaUtils.fetchContentLength(subAdvertiser, listener));
                }
            }

            this.headline = headline;
            this.description = description;
            this.htmlEnabled = cached;
            this.extra = tier1;
        }

        /**
         * Parameter names do not match their fields: callToAction goes into id, imageUrl into
         * headline, clickUrl into description and description into clickUrl.
         */
        public AdCreative(AdFormat type,
                          String callToAction,
                          String imageUrl,
                          String clickUrl,
                          String description,
                          List<String> callToActionButtons,
                          List<String> impressionTrackers,
                          String clickThroughUrl,
                          boolean adCaption,
                          String adMarkLabel) {

            this.id = callToAction;
            this.headline = imageUrl;
            this.description = clickUrl;
            this.clickUrl = description;
            this.clickUrls = callToActionButtons;
            this.impressionUrls = impressionTrackers;
            this.landingPage = clickThroughUrl;
            this.htmlEnabled = adCaption;
            this.extra = adMarkLabel;
        }


        /**
         * trackingPixels is stored as clickUrls and the slotIds map as trackingValuesMap.
         * adCaption and adMarkLabel fill htmlEnabled and extra, as in the other constructors.
         */
        public AdCreative(AdFormat type,
                          String id,
                          String headline,
                          String description,
                          String clickUrl,
                          List<String> trackingPixels,
                          List<String> impressionTrackers,
                          Map<String, Integer> slotIds,
                          boolean adCaption,
                          String adMarkLabel) {

            this.id = id;
            this.headline = headline;
            this.description = description;
            this.clickUrl = clickUrl;
            this.clickUrls = trackingPixels;
            this.impressionUrls = impressionTrackers;
            this.trackingValuesMap = slotIds;
            this.htmlEnabled = adCaption;
            this.extra = adMarkLabel;
        }

        /**
         * description is always set to "". The other arguments shift fields: type2 into headline,
         * headline into clickUrl, call into landingPage and region into impressionUrls.
         */
        public AdCreative(AdFormat type, String id, String type2, String headline, String call, List<String> region, boolean cta, String html, List<SurveyQuestion> text) {

            this.id = id;
            this.headline = type2;
            this.description = "";
            this.clickUrl = headline;
            this.landingPage = call;
            this.impressionUrls = region;
            this.htmlEnabled = cta;
            this.extra = html;
            this.nativeMediaList = text;
        }

        /**
         * This is the only constructor that sets subtitle.
         */
        public AdCreative(AdFormat type, String id, String callToAction, String headline, String description,
                          boolean adCaption, String adMarkLabel, String subtitle) {
            this.id = id;
            this.callToAction = callToAction;
            this.headline = headline;
            this.description = description;
            this.htmlEnabled = adCaption;
            this.extra = adMarkLabel;
            this.subtitle = subtitle;
        }

        /**
         * Returns true only when localPath is non-empty, the file exists and its size equals
         * contentLength. For example, a 1024-byte file gives true when contentLength is 1024 and
         * false while contentLength is still 0.
         */
        public boolean isCached() {
            if (TextUtils.isEmpty(this.localPath)) {
                return false;
            }
            // The File is created once and reused, so changing localPath after the first call does
            // not change which file is checked.
            if (this.cacheFile == null) {
                this.cacheFile = new File(this.localPath);
            }
            return (this.cacheFile.exists()) && (this.cacheFile.length() == this.contentLength);
        }

    }

    /**
     * Pairs one tracking event with the URLs to request when that event happens.
     */
    public static class ImpressionTracking {
        public TrackingEvent tracker;
        public List<String> urls;

        public ImpressionTracking(TrackingEvent type, List<String> urls) {
            this.tracker = type;
            this.urls = urls;
        }

    }

    /**
     * Receives a resolved long value. The video constructor uses it to store the content length
     * into contentLength.
     */
    public interface DurationListener {
        void onDurationResolved(long value);
    }

    public int statusCode;
    public List<AdSlot> slots;
    public FetchConfig fetchConfig;

    /**
     * The timeout argument is stored as statusCode; id, status and trackerAdId are ignored.
     */
    public AdResponse(String id, int timeout, String status, List<AdSlot> results, long trackerAdId, FetchConfig independentHeightScore) {
        // The results list and fetch config are kept as the references passed in.
        this.statusCode = timeout;
        this.slots = results;
        this.fetchConfig = independentHeightScore;
    }

}
