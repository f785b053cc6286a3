package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzyy;

public class AdvertisementLoaderFactory {
    public final AdLoaderHelper admobFactory;
    public final BidAdapter displayFactory;
    public final SearchAdsParser interstitialFactory;
    public final NativeFactory nativeFactory;
    public final AdsMetricaInitializer videoFactory;
    public final AdMobNativeFactory adMobNativeFactory;
    public final AppOpenFactory appOpenFactory;
    public final RewardFactory rewardFactory;

    public AdvertisementLoaderFactory(Context context, AdsSettings settings, DispatcherProvider executors, SdkStatus status) {
        admobFactory = new AdLoaderHelper(context, new AdmobConfig(context));
        displayFactory = new BidAdapter(context, executors, status);
        interstitialFactory = new SearchAdsParser();
        nativeFactory = new NativeFactory(context);
        videoFactory = new AdsMetricaInitializer(context);
        adMobNativeFactory = new AdMobNativeFactory(context, settings);
        appOpenFactory = new AppOpenFactory();
        rewardFactory = new RewardFactory();
    }

    public void loadAd(AdPlacementHolder request, BidAd.BidAdListener listener) {
        AdPlacement placement = request.requestInfo;
        BidAd loader = null;
        // Dispatches on the ordinal of the placement type, so reordering that enum changes which
        // loader is built.
        switch (placement.type.ordinal()) {
            case 1: {
                // Facebook bid results pass their bid response and native ad; other requests build
                // the bid ad without them.
                if (request instanceof FacebookBidder.FacebookBidResult) {
                    FacebookBidder.FacebookBidResult facebookResult = ((FacebookBidder.FacebookBidResult) request);
                    loader = displayFactory.createBidAd(placement, facebookResult.bidResponse, facebookResult.nativeAd, null, null);
                } else {
                    loader = displayFactory.createBidAd(placement, null, null, null, null);
                }
                break;
            }
            case 2: {
                if (placement instanceof AdmobPlacement) {
                    AdmobPlacement admobPlacement = (AdmobPlacement) placement;
                    AdFormat2 format = admobPlacement.format;
                    Context context = admobFactory.context;
                    // The static flag makes SDK setup run once per process, even if the code below
                    // throws.
                    if (!AdLoaderHelper.initialized) {
                        AdLoaderHelper.initialized = true;
                        if (FeatureFlags.testDeviceIdFlag.enabled) {
                            DiscoverSettingsKey scope = DiscoverSettingsKey.ADS;
                            // Test device id is read from the ads preferences only when the debug
                            // feature is on; absent means empty.
                            AdLoaderHelper.setTestDeviceId(AppContext.context.getSharedPreferences(scope.prefName, 0)
                                    .getString("ADMOB_TEST_DEVICE_ID", ""));
                        }
                        MobileAdsSettings state = MobileAdsSettings.getInstance();
                        synchronized (MobileAdsSettings.LOCK) {
                            // The client is created only once, under the shared lock, so
                            // concurrent loads do not create two clients.
                            if (state.settingsManager == null) {
                                if (context == null) {
                                    throw new IllegalArgumentException("Context cannot be null.");
                                }
                                try {
                                    if (AdapterRegistry.instance == null) {
                                        AdapterRegistry.instance = new AdapterRegistry();
                                    }
                                    AdapterRegistry.instance.init(context, null);
                                    AdsInitializer clientFactory = AdsServices.INSTANCE.clientFactory;
                                    state.settingsManager = (MobileAdsSettingsManager) new MobileAdsSettingsProvider(clientFactory, context).create(context, false);
                                    state.settingsManager.setAdapterListener(new AdapterListener());
                                    state.settingsManager.initialize();
                                    MobileAdsSettingsManager client = state.settingsManager;
                                    Runnable onInitialized = () -> state.notifyInitialized(context);
                                    client.registerInitCallback(null, new RemoteWrapper<>(onInitialized));
                                    // A request configuration is sent only if either tag was set
                                    // away from -1.
                                    if (state.requestSettings.childDirectedTag != -1 || state.requestSettings.underAgeTag != -1) {
                                        RequestSettings requestSettings = state.requestSettings;
                                        try {
                                            state.settingsManager.setRequestConfiguration(new zzyy(requestSettings));
                                        } catch (RemoteException e) {
                                            Logger5.error("Unable to set request configuration parcel.", e);
                                        }
                                    }
                                    AdsFlags.init(context);
                                    AdsFlag<Boolean> initFlag = AdsFlags.initializationFlag;
                                    // When the initialization flag is off and the version string
                                    // does not end in "0", a fallback init status replaces the
                                    // real one.
                                    if (!AdsServices.INSTANCE.flagReader.get(initFlag).booleanValue()
                                            && !state.getVersionString().endsWith("0")) {
                                        Logger5.warn("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                                        state.initStatus = new FallbackInitStatus(state);
                                    }
                                } catch (RemoteException e) {
                                }
                            }
                        }
                    }
                    // Selects the loader by the ordinal of the ad format; unknown ordinals leave
                    // the loader null.
                    switch (format.ordinal()) {
                        case 0: {
                            // A native ad view is created and destroyed once per process before
                            // the first native load.
                            if (!AdLoaderHelper.initializing) {
                                AdLoaderHelper.initializing = true;
                                UnifiedNativeAdView view = new UnifiedNativeAdView(admobFactory.context);
                                try {
                                    view.b.destroy();
                                } catch (RemoteException e) {
                                    Logger5.error("Unable to destroy native ad view", e);
                                }
                            }
                            loader = new AdLoaderHelper.NativeAdLoader(admobFactory.context, admobPlacement);
                            break;
                        }
                        // Ordinals 1 and 2 share the multi-format loader.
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
                // These types support only native format; anything else falls through to the
                // failure path.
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
                // An extra value is passed only when the request carries a payload; otherwise
                // null.
                String facan = request instanceof RequestExtras.Payload ? ((RequestExtras.Payload) request).value : null;
                if (placement.format == AdFormat2.NATIVE) {
                    loader = new AdMobNativeFactory.Loader(adMobNativeFactory.context, placement,
                            adMobNativeFactory.settings, displayFactory, facan);
                }
                break;
            }
            case 6: {
                // App-open and reward loaders require a webview placement; other placements get no
                // loader.
                if (placement instanceof WebviewPlacement) {
                    WebviewPlacement webviewPlacement = (WebviewPlacement) placement;
                    loader = new AppOpenFactory.Loader(webviewPlacement);
                }
                break;
            }
            case 7: {
                if (placement instanceof WebviewPlacement) {
                    WebviewPlacement webviewPlacement = (WebviewPlacement) placement;
                    loader = new RewardFactory.Loader(webviewPlacement);
                }
                break;
            }
            case 8: {
                loader = new SearchAdsParser.SearchAdsRequest(placement, null);
                break;
            }
            default: {
                // Null loader indicates an error
                loader = null;
            }
        }
        if (loader != null) {
            loader.loadAd(listener);
        } else {
            // Every path that builds no loader reports failure to the listener with the placement
            // type label.
            listener.onFailed(false, StringUtils.builder("Failed to create AdvertisementLoader for type ")
                    .append(placement.type.label).toString(), false);
        }
    }
}
