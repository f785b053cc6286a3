/*
 * Gathers the device, app, country and location data that ad requests need, and sends those
 * requests and event reports. The constructor combines three sources into dataSource: device info
 * on the main scheduler, a device snapshot on the unconfined scheduler, and the cached ad id. It
 * subscribes at once and caches the result, so the work starts when the manager is built.
 * buildRequest pairs that data with a location snapshot, and appendRequestParams turns both into
 * query parameters and submits a JSON request with the shared ads cookie manager. requestAd
 * records tracker events once the same cached data is ready, and dispatchRequest loads a URL in a
 * pooled web view or as a cookie request.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.DeviceID;
import android.text.TextUtils;

import com.opera.android.loc.Localize;

import java.net.CookieManager;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdsManager {
    public static final LazyValue<String> httpsSupplier = new LazyValue<String>() {
        @Override
        public String create() {
            return "https://";
        }
    };
    /**
     * Passed to the ads CookieStorage as its third argument; the static block sets it to 3000 ms.
     */
    public static final long TIMEOUT;
    /**
     * Built on the first get(), after MainThread.init(). Every later get() returns the same
     * CookieManager, so ad requests, cookie requests and the event tracker all share one cookie
     * store.
     */
    public final LazyValue<CookieManager> cookieManagerSupplier = new LazyValue<CookieManager>() {
        @Override
        public CookieManager create() {
            MainThread.init();
            CookieStorage store = new CookieStorage("AdsCookies", AppContext.context, AdsManager.TIMEOUT);
            return new CookieManager(store, null);
        }
    };
    /**
     * Holds the combined RequestData2. Because it is cached and subscribed in the constructor,
     * each later subscriber receives the same value without fetching it again.
     */
    public final BidSingle<RequestData2> dataSource;
    public final LocationSnapshotProvider locationSource;
    /**
     * Event tracker created on first use on top of the shared cookie manager, which it forces into
     * existence.
     */
    public final LazyValue<AdDotTracker> adsCookieSupplier = new LazyValue<AdDotTracker>() {
        @Override
        public AdDotTracker create() {
            MainThread.init();
            return new AdDotTracker(AdsManager.this.cookieManagerSupplier.get());
        }
    };
    /**
     * Weight of each country source, used by mostCommonCountry; a source missing from the map
     * counts as 0 through getOrDefault.
     */
    public static final Map<CountryLocation.Source, Integer> networkTypeWeights;
    public final DispatcherProvider schedulerProvider;

    public static String passThrough(String s) {
        return s;
    }

    /**
     * Maps simplified network type ordinals 2 to 5 onto the names in the array below, and any
     * other ordinal onto "UNKNOWN"; for example, ordinal 4 gives index 3, "CELLULAR_3G".
     */
    public static String networkType() {
        int ordinal = AppContext.getConnectivityMonitor().getInfo().getSimplifiedNetworkType().ordinal();
        short index;
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal != 5) {
                        index = 0;
                    } else {
                        index = 4;
                    }
                } else {
                    index = 3;
                }
            } else {
                index = 2;
            }
        } else {
            index = 1;
        }

        return new String[]{"UNKNOWN", "WIFI", "CELLULAR_2G", "CELLULAR_3G", "CELLULAR_4G"}[index];
    }

    /**
     * Scores each reported country by the summed weights of the sources reporting it and returns
     * the highest. For example, Location says "PL" (5) while SimCard and PhoneSettings say "DE" (1
     * + 1 = 2), so the result is "PL". With no signals it returns "". On a tie, the HashMap's
     * iteration order decides the winner.
     */
    public static String mostCommonCountry() {
        // The location source is created lazily and kept in AppContext, so this method and the
        // constructor share one instance.
        if (AppContext.locationSource == null) {
            AppContext.locationSource = new CompositeLocationSource(AppContext.getPermissionManager(), AppContext.context);
        }

        List<CountryLocation> signals = AppContext.locationSource.getCountryLocations();
        Map<String, Integer> counters = new HashMap<>();

        for (CountryLocation ns : signals) {
            String cv = ns.country;
            Integer stored = counters.get(cv);
            int prevCounter = stored != null ? stored : 0;
            counters.put(cv, AppUtils.getOrDefault(networkTypeWeights, ns.source, 0).intValue() + prevCounter);
        }

        return !counters.isEmpty()
                ? Collections.max(counters.entrySet(), (left, right) -> Integer.compare(left.getValue(), right.getValue())).getKey()
                : "";
    }

    public CookieManager getCookieManager() {
        return this.cookieManagerSupplier.get();
    }

    /**
     * Returns data.tag when it is non-empty; otherwise returns the account's user id, or "" when
     * there is none. The result is never null.
     */
    public final String resolveTag(RequestData2 data) {
        String tag;
        if (TextUtils.isEmpty(data.tag)) {
            String userId = AppContext.getAccountManager().getUserId();
            if (userId == null) {
                userId = null;
            }

            tag = userId;
            if (userId == null) {
                tag = "";
            }

            return tag;
        } else {
            tag = data.tag;
            return tag;
        }
    }

    /**
     * Builds and starts the cached request data, then sets up the location snapshot provider; the
     * constructor does this work eagerly, so it runs on whatever thread creates the manager.
     */
    public AdsManager(DispatcherProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
        Checks.initBaseServices(AppContext.context);
        BidSingle infoSingle = BidSingle.create(this::fetchDeviceInfo)
                .subscribeOn(this.schedulerProvider.main());
        BidSingle deviceSnapshotSingle = BidSingle.create(emitter -> {
            String id = AdIds.getAdId();
            // The snapshot is emitted from inside the runWithFlags callback, so the emitter
            // succeeds only when that callback runs; country lookup, referrer and channel are read
            // there too.
            FeatureFlags2.runWithFlags(() -> {
                String localeTag = getLocaleTag();
                String channelId = PreinstallBrandingLoader.getChannelId();
            String referrer = AppUtils2.getReferrerByType(DownloadSource.ANY);
                String country = mostCommonCountry();
                emitter.onSuccess(new DeviceSnapshot(country, id, localeTag, channelId, referrer));
            }, 2097424);
        }).subscribeOn(this.schedulerProvider.unconfined());
        BaseViewHolder2 adSource;
        // The ad id cache is read while holding its own monitor, so this fetch doesn't overlap
        // other code that locks the same cache.
        synchronized (AdIds.adIdCache) {
            adSource = AdIds.adIdCache.fetch(AdIds::loadAdId);
        }

        // An absent optional is the default item handed to the ValueSingle that wraps the ad id
        // source, and it must not be null.
        BidOptional defaultItem = BidOptional.absent();
        NullChecks.requireNonNull(defaultItem, "defaultItem is null");
        this.dataSource = BidSingle.combine(infoSingle, deviceSnapshotSingle,
                        new ValueSingle<>(adSource, 0L, defaultItem), RequestData2::new)
                .observeOn(this.schedulerProvider.unconfined()).cache();
        // Subscribing here starts all three sources immediately; cache() keeps the combined result
        // for requestAd and any other subscriber.
        this.dataSource.subscribe();
        // Creates the shared location source and cache lazily, in the same way as
        // mostCommonCountry, and stores them in AppContext for reuse.
        if (AppContext.locationCache == null) {
            if (AppContext.locationSource == null) {
                AppContext.locationSource = new CompositeLocationSource(AppContext.getPermissionManager(), AppContext.context);
            }

            AppContext.locationCache = new LocationCache(AppContext.locationSource);
        }

        LocationCache cache = AppContext.locationCache;
        // The page limit from settings and the cache's current location seed the snapshot
        // provider. The provider is then stored on the cache as its snapshotProvider.
        int pages = ((MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().get()).maxPages;
        Location startLocation = cache.location;
        this.locationSource = new LocationSnapshotProvider(pages, startLocation);
        cache.snapshotProvider = this.locationSource;
    }

    /**
     * Each call takes a fresh location snapshot; the request data itself comes from the caller,
     * usually the cached dataSource value.
     */
    public AdTargetingParams buildRequest(RequestData2 data) throws Exception {
        return new AdTargetingParams(data, this.locationSource.createSnapshot());
    }

    /**
     * Returns AppUtils2.sha256 of the client cookie, or "" when that yields null, so callers never
     * see null.
     */
    public static String getLocaleTag() {
        String rv = AppUtils2.sha256(ReksioSettings.getClientCookie());
        return rv == null ? "" : rv;
    }

    public void appendParams(Uri.Builder uri, ResultCallback instance, String instanceId,
                      AdStyle style, int sdkVersion, AdTargetingParams params) throws Exception {
        // Same as appendRequestParams, but with this manager's shared cookie manager.
        appendRequestParams(uri, instance, instanceId, style, sdkVersion, params, cookieManagerSupplier.get());
    }

    /**
     * Adds an ad request's parameters to the URI and sends it with the ads cookies; the reply's
     * body (null on failure) goes to callback. The location goes along only when there is one.
     */
    public static void appendRequestParams(Uri.Builder uri, ResultCallback callback, String adUnitId, AdStyle style,
                                           int sdkVersion, AdTargetingParams params, CookieManager cookieManager) {
        RequestData2 data = params.data;
        AdRequestDeviceInfo info = data.info;
        uri.appendQueryParameter("adUnitId", adUnitId)
                .appendQueryParameter("adStyle", style.styleName)
                .appendQueryParameter("sdkVersion", Integer.toString(sdkVersion))
                .appendQueryParameter("packageName", info.packageName)
                .appendQueryParameter("versionCode", Integer.toString(info.versionCode))
                .appendQueryParameter("language", info.languageCode)
                .appendQueryParameter("country", data.country)
                .appendQueryParameter("deviceId", data.deviceId)
                .appendQueryParameter("personalized", Boolean.toString(info.value));
        // The advertisingId parameter uses data.tag as it is, not the resolveTag fallback, and is
        // left out when the tag is null.
        if (data.tag != null) {
            uri.appendQueryParameter("advertisingId", data.tag);
        }
        LocationSnapshotProvider.Snapshot location = params.location;
        if (location != null) {
            uri.appendQueryParameter("latitude", Double.toString(location.latitude))
                    .appendQueryParameter("longitude", Double.toString(location.longitude));
        }
        // The URL is built on the calling thread; only the network submit is posted to the main
        // thread.
        String url = uri.build().toString();
        MainThread.post(() -> ((NetworkClient) AppContext.getNetworkClient()).submit(new JsonRequest(cookieManager, url, callback)));
    }

    /**
     * Collects app and device facts and emits them once as an AdRequestDeviceInfo. installedFb is
     * true if any of the three apps is installed. playAvailability needs both a checkAvailability
     * result of 0 and the Play Store app. value is true only when personalized ads are set to
     * ENABLED.
     */
    public void fetchDeviceInfo(BidEmitter emitter) throws Exception {
        Context context = AppContext.context;
        boolean installedFb = SystemUtils.isFacebookInstalled()
                || SystemUtils.isFacebookLiteInstalled()
                || SystemUtils.isInstagramInstalled();
        PackageInfo packageInfo = SystemUtils.getPackageInfo2(context);
        int versionCode = SystemUtils.toVersionCode(packageInfo);
        long installTime = packageInfo.firstInstallTime;
        String packageName = context.getPackageName();
        String appName = DeviceID.DevicecID();
        String id = DeviceID.DevicecID();
        long memClass = SystemUtils.getMemoryClassBytes();
        long totalMem = SystemUtils.getTotalMemory();
        boolean playAvailability = PlayServicesChecker.checkAvailability(context) == 0 && SystemUtils.isPlayStoreInstalled();
        String languageCode = AppUtils2.getLanguageCode(Localize.getDefaultLocale());
        boolean value = PreferenceStore2.getSettingsManager().getPersonalizedAds() == SettingsManager.PersonalizedAds.ENABLED;
        String deviceId = SystemUtils.getDeviceId();
        AdRequestDeviceInfo result = new AdRequestDeviceInfo(packageName, appName, id, memClass, totalMem,
                playAvailability, installedFb, languageCode, versionCode,
                installTime, value, deviceId);
        emitter.onSuccess(result);
    }

    public final void dispatchRequest(String url, CookieRequest.ResultCallback callback, FetchMode mode) {
        MainThread.init();
        // WEBVIEW mode loads the URL in a pooled web view; every other mode sends a CookieRequest
        // with the shared cookie manager.
        if (mode == FetchMode.WEBVIEW) {
            if (WebViewPool.instance == null) {
                WebViewPool.instance = new WebViewPool();
            }

            WebViewPool pool = WebViewPool.instance;
            // at most three web views load at once, the rest wait in the queue
            if (pool.pendingCount < 3) {
                // The count is raised before loading starts, and the finished load goes to
                // pool.onLoadFinished with this callback and URL.
                ++pool.pendingCount;
                WebViewPool.PooledWebView webView = pool.new PooledWebView(AppContext.context, result -> pool.onLoadFinished(callback, url, result));
                webView.loadUrl(url);
            } else {
                // When the pool is busy, the URL and its callback are queued as a pair instead of
                // being loaded.
                pool.pendingLoads.add(new BinderCallbackPair(url, callback));
            }
        } else {
            RequestTypes client = AppContext.getNetworkClient();
            CookieRequest request = new CookieRequest(cookieManagerSupplier.get(), url, callback);
            ((NetworkClient) client).submit(request);
        }
    }

    static {
        // Location fixes count 5, mobile network 3, SIM card, phone settings and outdated location
        // 1 each, and a roaming SIM 0, so a roaming SIM never changes a country's score.
        Map<CountryLocation.Source, Integer> tmp = new HashMap<>();
        tmp.put(CountryLocation.Source.Location, 5);
        tmp.put(CountryLocation.Source.MobileNetwork, 3);
        tmp.put(CountryLocation.Source.SimCard, 1);
        tmp.put(CountryLocation.Source.PhoneSettings, 1);
        tmp.put(CountryLocation.Source.OutdatedLocation, 1);
        tmp.put(CountryLocation.Source.SimCardRoaming, 0);
        networkTypeWeights = tmp;
        TIMEOUT = TimeUnit.SECONDS.toMillis(3L);
    }

    @SuppressLint({"CheckResult"})
    public final void requestAd(AdDotTracker.EventType type, ExpiringItem item, AdSpaceType space, long startTime) {
        final String sessionId = item.sessionId;
        final Holder holder = (Holder) item.config;
        final AdPlacement settings = item.settings;
        dataSource.observeOn(schedulerProvider.unconfined())
                .subscribe(
                        (RequestData2 data) -> adsCookieSupplier.get().recordEvent(
                        type, sessionId, settings, startTime, space, holder,
                        data.placement, resolveTag(data), data.country, data.deviceId
                ),
                ErrorConsumers.LOG_ERROR
        );
    }
}
