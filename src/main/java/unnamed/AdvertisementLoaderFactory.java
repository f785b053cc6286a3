/*
 * Picks and starts one ad loader for each request. A static map gives each supported provider a
 * case number. loadAd looks up the placement's provider, builds the matching loader with one of
 * the sub-factories created in the constructor, and starts it with the caller's listener. When no
 * loader can be built, the listener gets onFailed with the placement type's label. The first AdMob
 * request in a process also sets up the SDK, guarded by static flags on AdLoaderHelper.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.EnumMap;
import java.util.Map;

public class AdvertisementLoaderFactory {
    /** The loader case of each provider; a provider without one gets no loader. */
    public static final Map<AdProvider2, Integer> LOADER_CASES = new EnumMap<>(AdProvider2.class);

    static {
        // These numbers are the case labels of the switch in loadAd. A provider absent from the
        // map gets 0 from getOrDefault, falls to the default case and ends in onFailed.
        LOADER_CASES.put(AdProvider2.FACEBOOK, 1);
        LOADER_CASES.put(AdProvider2.ADMOB, 2);
        LOADER_CASES.put(AdProvider2.ADX, 5);
        LOADER_CASES.put(AdProvider2.FACEBOOK_TAG, 6);
        LOADER_CASES.put(AdProvider2.GOOGLE_TAG, 7);
    }
    /**
     * The sub-factories are built once in the constructor, and loadAd reads their context and
     * settings for each loader it creates.
     */
    public final AdLoaderHelper admobFactory;
    public final BidAdapter displayFactory;
    public final SearchAdsParser interstitialFactory;
    public final NativeFactory nativeFactory;
    public final AdsMetricaInitializer videoFactory;
    public final AdBidManager adMobNativeFactory;
    public final AppOpenFactory appOpenFactory;
    public final RewardFactory rewardFactory;

    public AdvertisementLoaderFactory(Context context, AdsSettings settings, DispatcherProvider executors, SdkStatus status) {
        admobFactory = new AdLoaderHelper(context, new AdmobConfig(context));
        displayFactory = new BidAdapter(context, executors, status);
        interstitialFactory = new SearchAdsParser();
        nativeFactory = new NativeFactory(context);
        videoFactory = new AdsMetricaInitializer(context);
        // The in-house ad loader's settings: the personalized-ads setting and the ads' location snapshots.
        adMobNativeFactory = new AdBidManager(context, new AdSettings(PreferenceStore2.getSettingsManager(), AppContext.getAdsExecutor().locationSource));
        appOpenFactory = new AppOpenFactory();
        rewardFactory = new RewardFactory();
    }

    /**
     * Each call builds a fresh loader. The listener then hears either from that loader or from the
     * single onFailed call at the end of this method.
     */
    public void loadAd(AdPlacementHolder request, BidAd.BidAdListener listener) {
        AdPlacement placement = request.requestInfo;
        BidAd loader = null;
        // Dispatches on the placement's provider: each case below is one ad network's loader.
        switch (LOADER_CASES.getOrDefault(placement.provider, 0)) {
            case 1: {
                // A Facebook bid result carries the bid response and its native ad, and the loader
                // is given both. A plain request loads without them.
                if (request instanceof FacebookBidder.FacebookBidResult) {
                    FacebookBidder.FacebookBidResult facebookResult = ((FacebookBidder.FacebookBidResult) request);
                    loader = displayFactory.createBidAd(placement, facebookResult.bidResponse, facebookResult.nativeAd, null, null);
                } else {
                    loader = displayFactory.createBidAd(placement, null, null, null, null);
                }
                break;
            }
            case 2: {
                // A placement that is not an AdmobPlacement produces no loader and so ends in
                // onFailed.
                if (placement instanceof AdmobPlacement) {
                    AdmobPlacement admobPlacement = (AdmobPlacement) placement;
                    AdFormat2 format = admobPlacement.format;
                    Context context = admobFactory.context;
                    // The static flag makes the test-device setup and SDK initialization run once
                    // per process. The flag is set before initializing, so if initialize throws it
                    // is not attempted again.
                    if (!AdLoaderHelper.initialized) {
                        AdLoaderHelper.initialized = true;
                        if (BuildFlags.testDeviceIdFlag.enabled) {
                            DiscoverSettingsKey scope = DiscoverSettingsKey.ADS;
                            AdLoaderHelper.setTestDeviceId(AppContext.context.getSharedPreferences(scope.prefName, Context.MODE_PRIVATE)
                                    .getString("ADMOB_TEST_DEVICE_ID", ""));
                        }
                        MobileAdsSettings.getInstance().initialize(context);
                    }
                    // Dispatches on the format's ordinal. Ordinal 0 builds a native loader, 1 and
                    // 2 a banner loader, 3 an interstitial loader and 4 a rewarded loader. Any
                    // other ordinal leaves loader null.
                    switch (format.ordinal()) {
                        case 0: {
                            // Only on the first native request in the process, guarded by a second
                            // static flag, a UnifiedNativeAdView is created and destroyed at once.
                            if (!AdLoaderHelper.initializing) {
                                AdLoaderHelper.initializing = true;
                                UnifiedNativeAdView view = new UnifiedNativeAdView(admobFactory.context);
                                view.destroy();
                            }
                            loader = new AdLoaderHelper.NativeAdLoader(admobFactory.context, admobPlacement);
                            break;
                        }
                        case 1:
                        case 2:
                            loader = new AdLoaderHelper.BannerAdLoader(admobFactory.context, admobPlacement);
                            break;
                        case 3:
                            loader = new AdLoaderHelper.InterstitialAdLoader(admobFactory.context, admobPlacement);
                            break;
                        case 4:
                            loader = new AdLoaderHelper.RewardedAdLoader(admobFactory.context, admobPlacement, admobFactory.requestConfigProvider);
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 3: {
                if (placement.format == AdFormat2.NATIVE) {
                    loader = new AdsMetricaInitializer.NativeAdProvider(videoFactory.context, placement);
                }
                break;
            }
            case 4: {
                if (placement.format == AdFormat2.NATIVE) {
                    loader = new NativeFactory.Loader(nativeFactory.context, placement);
                }
                break;
            }
            case 5: {
                // The query is passed on only when the request is a SearchQuery, otherwise null.
                String facan = request instanceof ContextualArticleLoader.SearchQuery ? ((ContextualArticleLoader.SearchQuery) request).query : null;
                if (placement.format == AdFormat2.NATIVE) {
                    loader = new AdBidManager.FacebookBidLoader(adMobNativeFactory.context, placement,
                            adMobNativeFactory.settings, displayFactory, facan);
                }
                break;
            }
            case 6: {
                // Tag providers need a WebviewPlacement, and any other placement yields no loader.
                if (placement instanceof WebviewPlacement) {
                    loader = new AppOpenFactory.Loader((WebviewPlacement) placement);
                }
                break;
            }
            case 7: {
                if (placement instanceof WebviewPlacement) {
                    loader = new RewardFactory.Loader((WebviewPlacement) placement);
                }
                break;
            }
            case 8: {
                loader = new SearchAdsParser.SearchAdsRequest((ContextualArticleLoader.SearchQuery) request, null);
                break;
            }
            default: {
                // Null loader indicates an error
                loader = null;
            }
        }
        // For example, a placement whose provider is not in the map reaches this point with no
        // loader, and the listener gets "Failed to create AdvertisementLoader for type " followed
        // by the type label.
        if (loader != null) {
            loader.loadAd(listener);
        } else {
            listener.onFailed(false, StringUtils.builder("Failed to create AdvertisementLoader for type ")
                    .append(placement.type.label).toString(), false);
        }
    }
}
