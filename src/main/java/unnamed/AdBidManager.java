/*
 * Loads native ads through an ad SDK and, when the SDK answers with a bid, hands the request to a
 * loader made by a Facebook bid provider. The first FacebookBidLoader construction in the process
 * sets up the SDK and global AdConfig values. That setup replays saved creative-type retries,
 * cleans the cache, writes a .nomedia marker and registers a download receiver. The static
 * initialized flag gates that setup and also PersonalizedAdsListener, which copies the
 * personalized-ads setting into AdConfig. Each loadAd call builds an AdData, fills in token,
 * region, coordinates, placement and locale, then serves either a cached slot or a network
 * response.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class AdBidManager {

    public final Context context;
    public final AdSettings settings;

    /**
     * Pre-incremented for each non-bidding ad passed to AdxNativeAd.create, so the first such ad
     * gets 1; being static, it counts across every loader.
     */
    public static int adRequestCount = 0;
    /**
     * Set by the first FacebookBidLoader constructor; until then PersonalizedAdsListener ignores
     * setting changes, so AdConfig is not written before setup.
     */
    public static boolean initialized = false;

    public AdBidManager(Context context, AdSettings adSettings) {
        this.context = context;
        settings = adSettings;
        // The listener is registered with the event bus and not kept here, so later
        // personalized-ads changes reach AdConfig without going through this manager.
        EventBus.register(new PersonalizedAdsListener(adSettings));
    }

    public static class PersonalizedAdsListener {

        public final AdSettings settings;

        public PersonalizedAdsListener(AdSettings settings) {
            this.settings = settings;
        }

        /**
         * Reacts only to the personalized_ads key, and reads the new value from settings rather
         * than from the event.
         */
        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            if (event.key.equals("personalized_ads") && initialized) {
                AdConfig.personalizedAdsEnabled = settings.isPersonalizedAdsEnabled();
            }
        }
    }

    /**
     * Loader that requests an ad from the ad SDK and, if the response is a bid, creates a
     * bid-provider loader that reports to the same callback; it also keeps the latest Facebook
     * bidder token pushed by the provider.
     */
    public static class FacebookBidLoader implements BidAd {
        public final Context context;
        public final BidProvider bidderFactory;
        public final AdPlacement adRequest;
        public final AdSettings settings;
        /**
         * Null until the bid stream delivers a Facebook token; loadAd copies it into each
         * request's AdData.
         */
        public String facebookBidToken;
        /**
         * When non-empty, replaces the AdData article id in loadAd, which also rules out serving
         * that request from the cache.
         */
        public String placementId = null;

        public FacebookBidLoader(Context context, AdPlacement adRequest, AdSettings settings, BidProvider bidderFactory, String placementId) {
            this.adRequest = adRequest;
            // 광고 SDK가 초기화 되어 있지 않으면 초기화 시킨다.
            if (!initialized) {
                // The flag is set before the setup runs, so a throw partway through the setup does
                // not make a later construction try again.
                initialized = true;
                AdsSdk adxSdk = ((AdsSdk.Holder) null).instance;
                Context adxContext = AppContext.context;
                String siteId = AdsManager.getLocaleTag();
                String adUnitId = AdIds.getAdUnitId();
                // When the SDK already reports itself initialized, this block is skipped and only
                // the display style and creative types below are set.
                if (!AdsSdk.initialized) {
                    adxSdk.context = adxContext.getApplicationContext();
                    AdConfig.debug = false;
                    AdConfig.channel = "adxsdk_for_opera_mini_final";
                    AdConfig.siteId = siteId;
                    AdConfig.adUnitId = adUnitId;
                    AdConfig.appKey = "YOUR_APP_KEY";
                    IntentUtil.initPreferences();
                    // 저장된 재시도 데이터가 있으면 요청을 다시 보낸다.
                    try {
                        // The stored value is cleared before replay, so each saved entry is resent
                        // at most once even if the replay fails.
                        String retryData = IntentUtil.getString(null, "NewCreativeTypeRetryData");
                        if (!TextUtils.isEmpty(retryData)) {
                            IntentUtil.putString("NewCreativeTypeRetryData", null);
                            // Entries are split on the literal PlaceHolder and fields on
                            // NewCreativeType; for example a1NewCreativeTypevideoNewCreativeType2
                            // gives id a1, type video and count 2, and is requeued, while a count
                            // of 0 or an entry without exactly three fields is skipped.
                            String[] entries = retryData.split("PlaceHolder");
                            if (entries.length > 0) {
                                for (String entry : entries) {
                                    String[] parts = entry.split("NewCreativeType");
                                    if (parts.length == 3) {
                                        String adId = parts[0];
                                        String creativeType = parts[1];
                                        // parseInt throws on a non-numeric count, and since the
                                        // catch sits outside the loop, that entry and every later
                                        // one are dropped.
                                        if (Integer.parseInt(parts[2]) > 0) {
                                            // The list holds one id, so exactly one request is
                                            // queued per surviving entry, each with its own retry
                                            // callback built from that entry's fields.
                                            List<String> ids = Collections.singletonList(adId);
                                            CreativeRetryCallback retryCallback = new CreativeRetryCallback(parts, adId, creativeType);
                                            for (String id : ids) {
                                                RequestQueue.getInstance().add(new ApiRequest(id, 12, creativeType, retryCallback));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The cache directory is cleaned on the logger's executor, so the file
                    // deletion does not run on the constructing thread.
                    File cacheDir = IntentUtil.getCacheDir();
                    if (cacheDir != null) {
                        WebViewLogger backgroundExecutor = WebViewLogger.getInstance();
                        backgroundExecutor.executor.execute(() -> IntentUtil.cleanDirectory(cacheDir));
                    }
                    // createNewFile leaves an existing .nomedia file as it is, and an I/O error
                    // only means the marker is missing.
                    File mediaDir = IntentUtil.getCacheDir();
                    if (mediaDir != null) {
                        File noMedia = new File(StringUtils.appendToString(new StringBuilder().append(mediaDir), File.separator, ".nomedia"));
                        try {
                            noMedia.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    Context appContext = adxSdk.context;
                    // The download-complete receiver is registered on the application context
                    // stored above and kept on the SDK object.
                    adxSdk.downloadReceiver = new DownloadCompleteReceiver();
                    IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
                    appContext.registerReceiver(adxSdk.downloadReceiver, filter);
                    // Set last, so the SDK is marked initialized only after every step above has
                    // run.
                    AdsSdk.initialized = true;
                }
                AdConfig.defaultStyle = DisplayStyle.OPERA_MINI_STYLE;
                EnumSet<AdFormat> set = EnumSet.of(AdFormat.BIG_CARD,
                        AdFormat.DISPLAY_HTML_300x250, AdFormat.NATIVE_INTERSTITIAL, AdFormat.NATIVE_NEWSFLOW_1_IMAGE,
                        AdFormat.NATIVE_NEWSFLOW_3_IMAGES, AdFormat.VIDEO_16x9, AdFormat.POLL, AdFormat.PREBID_NATIVE, AdFormat.LEADS,
                        AdFormat.SURVEY_SINGLE_CHOICE, AdFormat.SURVEY_MULTIPLE_CHOICE, AdFormat.SURVEY_FEW_QUESTIONS);
                // Clear then addAll replaces any earlier creative types with exactly the twelve
                // formats listed above.
                AdConfig.supportedCreativeTypes.clear();
                AdConfig.supportedCreativeTypes.addAll(set);
            }
            // Refreshed on every construction, not only the first, so each new loader starts from
            // the current setting.
            AdConfig.personalizedAdsEnabled = settings.isPersonalizedAdsEnabled();
            this.context = context;
            this.settings = settings;
            this.placementId = placementId;
            this.bidderFactory = bidderFactory;

            // Keeps only tokens for the Facebook network; tokens for other networks are dropped.
            BidProvider.ResultCallback tokenCallback = (network, token) -> {
                if (network == BidProvider.LoginProvider.Facebook) {
                    facebookBidToken = token;
                }
            };
            BidProvider.ErrorCallback errorCallback = IgnoreErrorCallback.instance;
            ((BidAdapter) bidderFactory).bidStream.subscribe(
                    value -> BidAdapter.notifySuccess(tokenCallback, value),
                    value -> BidAdapter.notifyFailure(errorCallback, value));
        }

        /**
         * The listener is attached before anything else because the cache branch at the end calls
         * onLoaded synchronously, before loadAd returns.
         */
        @Override
        public void loadAd(final BidAd.BidAdListener callback) {
            // Shared by the listener and the ad created on load, so later complete and open events
            // update the state that ad holds.
            final BaseNativeAd.RequestState state = new BaseNativeAd.RequestState(true, true);
            final AdData adData = new AdData(context, adRequest.adKey);
            adData.listener = new AdLoadListener() {
                @Override
                public void onLoaded(AdComponent ad) {
                    // A bid response is not shown itself: its placement id from primaryText and
                    // payload from tertiaryText go to a new bid-provider loader.
                    if (adData.isBidding()) {
                        String bidPlacementId = adData.primaryText;
                        String bidPayload = adData.tertiaryText;
                        // Personalization opt-out is checked again when the response arrives, not
                        // only when the request was built.
                        if (!settings.isPersonalizedAdsEnabled()) {
                            callback.onFailed(false, "Cancel bidding request since user opt out ad personalization", false);
                        } else if (TextUtils.isEmpty(bidPlacementId) || TextUtils.isEmpty(bidPayload)) {
                            callback.onFailed(false, "Bidding placement or payload is null", false);
                        } else {
                            BidAd loadable = ((BidAdapter) bidderFactory).createBidAd(adRequest, null, null, bidPlacementId, bidPayload);
                            if (loadable != null) {
                                loadable.loadAd(callback);
                            } else {
                                callback.onFailed(false, "Failed to create Facebook bidding loader", false);
                            }
                        }
                        // Returning here keeps a bid response from also producing a native ad on
                        // the line below.
                        return;
                    }
                    callback.onLoaded(AdxNativeAd.create(adData, ++adRequestCount, state, adRequest));
                }

                @Override
                public void onComplete(AdComponent ad) {
                    state.complete();
                }

                @Override
                public void onOpen(AdComponent ad) {
                    state.open();
                }

                @Override
                public void onError(AdComponent ad, AdErrorCode code) {
                    // The first flag is true only for NO_SUITABLE_AD; every other code is reported
                    // with that flag false and the code's message.
                    callback.onFailed(code == AdErrorCode.NO_SUITABLE_AD, code.message, false);
                }
            };
            // Copies the latest Facebook token into this request only when one has arrived and
            // differs from the one AdData already holds.
            if (facebookBidToken != null && !TextUtils.isEmpty(facebookBidToken) && !facebookBidToken.equals(adData.bidderToken))
                adData.bidderToken = facebookBidToken;

            // 지역정보 수집
            String country = AdsManager.mostCommonCountry();
            // Falls back to the location source's country when the ads manager has none; the
            // global region changes only for a non-empty, different value.
            if (TextUtils.isEmpty(country)) {
                country = AppContext.getLocationSource().getCountry();
            }
            if (!TextUtils.isEmpty(country) && !country.equals(AdConfig.region)) {
                AdConfig.region = country;
            }
            // 위치정보 gps 좌표 수집
            LocationSnapshotProvider.Snapshot snapshot = settings.locationSnapshotProvider.createSnapshot();
            // A null snapshot leaves the coordinates unset and skips the geocoding below.
            if (snapshot != null) {
                double lat = snapshot.latitude;
                double lon = snapshot.longitude;
                adData.latitude = lat;
                adData.longitude = lon;
                // 국가 정보가 없으면 좌표로 지역을 조회한다.
                if (TextUtils.isEmpty(AdConfig.region)) {
                    GeocoderHost geocoderHost = ((AdsSdk.Holder) null).instance.geocoderHost;
                    double latitude = adData.latitude;
                    double longitude = adData.longitude;
                    HandlerThread thread = geocoderHost.handlerThread;
                    // A live geocoder thread is reused and any pending lookup with what 1000 is
                    // removed, so only the newest coordinates are resolved; otherwise a new thread
                    // and handler on its looper are created.
                    if (thread != null && thread.isAlive()) {
                        Handler handler = geocoderHost.handler;
                        if (handler != null && handler.hasMessages(1000)) {
                            geocoderHost.handler.removeMessages(1000);
                        }
                    } else {
                        (geocoderHost.handlerThread = new HandlerThread("GeoLocationHandlerThread")).start();
                        geocoderHost.handler = new GeocoderHost.GeoHandler(geocoderHost.handlerThread.getLooper(), geocoderHost);
                    }
                    // The coordinates go as a two-element array, latitude first, with no delay;
                    // the lookup runs on the handler thread and is not awaited here.
                    Message message = Message.obtain();
                    message.what = 1000;
                    message.obj = new double[]{latitude, longitude};
                    geocoderHost.handler.sendMessageDelayed(message, 0L);
                }
            }

            String bidPlacementId = placementId;
            // A non-empty placementId overrides adData.articleId. It also blocks the cached path below.
            if(bidPlacementId != null && !TextUtils.isEmpty(bidPlacementId) && !bidPlacementId.equals(adData.articleId))
                adData.articleId = bidPlacementId;

            // The same settings object serves as both the ad settings and the locale settings.
            adData.adSettings = settings;
            adData.localeSettings = settings;
            if (settings != null) {
                // An empty view user agent falls back to the default one; the description of the
                // mobile user agent built from it becomes AdConfig.locale only when non-empty and
                // new.
                String useragent = ViewUtils2.getUserAgent(adData.context);
                if (TextUtils.isEmpty(useragent)) {
                    useragent = IntentUtil.getDefaultUserAgent(adData.context);
                }
                // Locale 언어 태그 사용
                String localeTelTag = AppContext.userAgentFactory().buildUserAgent(useragent, SettingsManager.UserAgent2.MOBILE, null).description;
                if (!TextUtils.isEmpty(localeTelTag) && !localeTelTag.equals(AdConfig.locale)) {
                    AdConfig.locale = localeTelTag;
                }
            }

            AdCache adCache = ((AdsSdk.Holder) null).instance.adCache;
            String cacheKey = adData.placementKey;
            long ttl = adData.timestamp.startTime;
            // Expired entries for this placement key are dropped before counting.
            adCache.evictExpired(cacheKey);
            // The cache is used only if at least one valid entry exists, applySlot accepts the
            // popped entry, and the article id is empty; pop runs only after the count check, and
            // a popped entry is consumed even when the article-id check then fails.
            if (adCache.countValid(cacheKey, ttl) >= 1
                    && adData.applySlot(adCache.pop(adData.placementKey, adData.timestamp.startTime))
                    && TextUtils.isEmpty(adData.articleId)) {
                // After a cache hit, a request with false is sent when the remaining valid count
                // is at or below AdConfig.TYPE_ALTERNATE; with a threshold of 1 and one entry
                // left, it is sent while the cached ad is still delivered.
                if (((AdsSdk.Holder) null).instance.adCache.countValid(adData.placementKey, adData.timestamp.startTime) <= AdConfig.TYPE_ALTERNATE) {
                    adData.requestAds(false);
                }
                // The cached ad goes through the same listener, so the bid check in onLoaded
                // applies to it too.
                adData.listener.onLoaded(adData);
            } else {
                // Cache miss: requests with true, and the listener fires when the response
                // arrives.
                adData.requestAds(true);
            }
        }
    }
}
