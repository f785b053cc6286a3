package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.zzaci;
import com.google.android.gms.internal.ads.zzast;
import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.internal.ads.zzyy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builds and starts ad loads for native, banner, interstitial and rewarded placements; each load
 * reports back through one BidAd.BidAdListener.
 */
public class AdLoaderHelper {

    public static boolean initialized;
    public static boolean initializing;

    public final Context context;
    public final ActivityProvider requestConfigProvider;

    public static int sRequestCounter;

    public AdLoaderHelper(Context context, ActivityProvider provider) {
        this.context = context;
        requestConfigProvider = provider;
    }

    /**
     * Maps an error code to a message and two flags. Only 3 ("no fill") sets canRefill. Codes 3, 2
     * and 0 set canCancel, while 1 and -101 set neither. Any other code, such as 7, gives "error
     * code: 7" with both flags false.
     */
    public static void notifyError(BidAd.BidAdListener callback, int error) {
        // Arrays.asList boxes the ints, so contains(error) compares Integer values.
        List<Integer> errorsToCancel = Arrays.asList(3, 2, 0);
        boolean canRefill = error == 3;
        boolean canCancel = errorsToCancel.contains(error);
        String message;
        switch (error) {
            case 0:
                message = "internal error";
                break;
            case 1:
                message = "invalid request";
                break;
            case -101:
                message = "missing property";
                break;
            case 2:
                message = "network error";
                break;
            case 3:
                message = "no fill";
                break;
            default:
                message = "error code: " + error;
                break;
        }
        callback.onFailed(canRefill, message, canCancel);
    }

    /**
     * Keywords are added in list order, and an empty list gives a request with no keywords.
     * Without granted consent, the request also carries an AdMobAdapter extras bundle with "npa"
     * set to "1".
     */
    public static AdMobRequest buildAdRequest(List<String> keywords) {
        AdMobRequest.Builder adRequestBuilder = new AdMobRequest.Builder();

        for (String keyword : keywords) {
            adRequestBuilder.addKeyword(keyword);
        }

        if (PreferenceStore2.getSettingsManager().getConsentSettings().isConsentGranted()) {
            return adRequestBuilder.build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            return adRequestBuilder.build();
        }
    }

    /**
     * This is a pre-increment, so the first id is 1. The counter is static and shared by every
     * loader. After Integer.MAX_VALUE it wraps to a negative value.
     */
    public static int nextRequestId() {
        return ++sRequestCounter;
    }

    /**
     * This follows the same consent rule as buildAdRequest. Here the "npa" bundle goes straight
     * into the network extras, keyed by the adapter class name, before the keywords are added.
     */
    public static BannerRequest buildBannerAdRequest(List<String> keywords) {
        BannerRequest.Builder builder;

        if (PreferenceStore2.getSettingsManager().getConsentSettings().isConsentGranted()) {
            builder = new BannerRequest.Builder();
        } else {
            builder = new BannerRequest.Builder();
            Bundle extras = StringUtils.newBundleWithString("npa", "1");
            builder.requestBuilder.networkExtras.putBundle(AdMobAdapter.class.getName(), extras);
        }
        for (String keyword : keywords) {
            builder.addKeyword(keyword);
        }

        return new BannerRequest(builder, null);
    }

    /**
     * Replaces the whole request settings with a new object that holds only this device id. The
     * old settings are discarded, with -1 and null in the other fields.
     */
    public static void setTestDeviceId(String id) {
        ArrayList<String> devices = new ArrayList<>();
        List<String> noop = Collections.singletonList(id);
        devices.clear();
        if (noop != null) {
            devices.addAll(noop);
        }
        RequestSettings config = new RequestSettings(-1, -1, null, devices, null);
        MobileAdsSettings settings = MobileAdsSettings.getInstance();
        Preconditions.checkArgument(true, "Null passed to setRequestConfiguration.");
        // The previous settings are dereferenced in the tag comparison whenever settingsManager is
        // set.
        RequestSettings previous = settings.requestSettings;
        settings.requestSettings = config;
        // Only push the configuration to the remote side when one of its tags changed
        if (settings.settingsManager != null
                && (previous.childDirectedTag != config.childDirectedTag || previous.underAgeTag != config.underAgeTag)) {
            try {
                settings.settingsManager.setRequestConfiguration(new zzyy(config));
            } catch (RemoteException e) {
                // A remote failure is only logged, and the local settings already hold the new
                // config.
                Logger5.error("Unable to set request configuration parcel.", e);
            }
        }
    }

    /**
     * Holds the placement and context shared by all loaders. Subclasses only supply load().
     */
    public abstract static class BaseAdLoader implements BidAd {
        public final AdmobPlacement adRequest;
        public final Context context;

        public BaseAdLoader(Context context, AdmobPlacement request) {
            adRequest = request;
            this.context = context;
        }
    }

    public static class NativeAdLoader extends BaseAdLoader {

        public NativeAdLoader(Context context, AdmobPlacement request) {
            super(context, request);
        }

        @Override
        public void loadAd(BidAd.BidAdListener callback) {
            BaseNativeAd.RequestState requestState = new BaseNativeAd.RequestState(true, true);
            Context loaderContext = context;
            String adUnitId = adRequest.adKey;
            Preconditions.checkNotNull(loaderContext, "context cannot be null");
            AdLoaderFactory factory = AdsComponents.instance.adLoaderFactory;
            AdapterCreator adapterCreator = new AdapterCreator();
            AdMobLoader loader = null;
            // The remote builder is obtained synchronously, before any listener or option is
            // attached.
            RemoteAdLoaderBuilder builder = (RemoteAdLoaderBuilder) new AdLoaderBuilderTask(factory, loaderContext, adUnitId, adapterCreator).run(loaderContext, false);
            AdViewListener listener = new AdViewListener() {
                @Override
                public void onAdFailedToLoad(int code) {
                    AdLoaderHelper.notifyError(callback, code);
                }

                @Override
                public void onAdOpened() {
                    requestState.open();
                }

                @Override
                public void onAdClicked() {
                    requestState.complete();
                }
            };
            // A RemoteException from each setter is dropped. A failed step leaves that option
            // unset, and the load still proceeds.
            try {
                builder.setAdListener(new AdListenerWrapper(listener));
            } catch (RemoteException e) {
            }
            NativeOptions.Builder optionsBuilder = new NativeOptions.Builder();
            optionsBuilder.returnUrlsForImages = false;
            optionsBuilder.adChoicesPlacement = 1;
            NativeOptions options = new NativeOptions(optionsBuilder, null);
            try {
                builder.setNativeAdOptions(new zzaci(options));
            } catch (RemoteException e) {
            }
            // Ads rejected by AdMobNativeAd.isSupported are never delivered. They are reported as
            // -101, "missing property".
            NativeAdContent.LoadedListener loadedListener = nativeAd -> {
                if (AdMobNativeAd.isSupported(nativeAd)) {
                    callback.onLoaded(AdMobNativeAd.create(nativeAd, requestState, nextRequestId(), adRequest));
                } else {
                    notifyError(callback, -101);
                }
            };
            try {
                builder.setNativeAdLoadedListener(new NativeAdLoadedListenerWrapper(loadedListener));
            } catch (RemoteException e) {
            }
            try {
                loader = new AdMobLoader(loaderContext, builder.build());
            } catch (RemoteException e) {
                Logger5.error("Failed to build AdLoader.", e);
            }
            loader.loadAd(AdLoaderHelper.buildAdRequest(adRequest.keywords));
        }
    }

    public static class BannerAdLoader extends BaseAdLoader {

        public BannerAdLoader(Context context, AdmobPlacement request) {
            super(context, request);
        }

        @Override
        public void loadAd(BidAd.BidAdListener callback) {
            BaseNativeAd.RequestState state = new BaseNativeAd.RequestState(false, true);
            BannerSize adSize;
            // Only format ordinals 1 and 2 get a size. Any other format reports 1, "invalid
            // request", before a view is created.
            switch (adRequest.format.ordinal()) {
                case 1:
                    adSize = BannerSize.BANNER;
                    break;
                case 2:
                    adSize = BannerSize.LARGE_BANNER;
                    break;
                default:
                    notifyError(callback, 1);
                    return;
            }
            BannerAdView adView = new BannerAdView(context);
            adView.delegate.setAdSizes(new BannerSize[]{adSize});
            String adUnitId = adRequest.adKey;
            BannerViewDelegate delegate = adView.delegate;
            // The view is new, so adUnitId starts unset. Setting it a second time throws.
            if (delegate.adUnitId != null) {
                throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
            }
            delegate.adUnitId = adUnitId;
            adView.setListener(new AdViewListener() {
                // Makes sure only the first of load or failure reaches the callback; any later
                // event from this listener is ignored.
                public boolean loaded;

                @Override
                public void onAdLoaded() {
                    if (loaded) return;
                    loaded = true;
                    BannerFlow flow = new BannerFlow(adView, nextRequestId(), state, adRequest);
                    // After the first load this listener is replaced. From then on, only leaving
                    // the application changes state, by marking it complete.
                    adView.setListener(new AdViewListener() {
                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                            state.complete();
                        }
                    });
                    callback.onLoaded(flow);
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    if (loaded) return;
                    loaded = true;
                    AdLoaderHelper.notifyError(callback, code);
                }
            });
            try {
                BannerRequest request = AdLoaderHelper.buildBannerAdRequest(adRequest.keywords);
                adView.delegate.loadAd(request.requestData);
            } catch (IllegalStateException e) {
                adView.destroy();
                AdLoaderHelper.notifyError(callback, 1);
            }
        }
    }

    public static class InterstitialAdLoader extends BaseAdLoader {

        public InterstitialAdLoader(Context context, AdmobPlacement request) {
            super(context, request);
        }

        @Override
        public void loadAd(BidAd.BidAdListener callback) {
            InterstitialAdBuilder loader = new InterstitialAdBuilder(context);

            loader.setAdUnitId(adRequest.adKey);
            loader.setListener(new AdViewListener() {
                @Override
                public void onAdLoaded() {
                    // Each successful load gets a fresh state and flow. The listener is then
                    // swapped so that open, leave, click and close go to that flow.
                    BaseNativeAd.RequestState state = new BaseNativeAd.RequestState(true, false);
                    InterstitialFlow flow = new InterstitialFlow(loader, state, nextRequestId(), adRequest);
                    loader.setListener(new AdViewListener() {
                        @Override
                        public void onAdOpened() {
                            state.open();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            flow.notifyLeftApplication();
                        }

                        @Override
                        public void onAdClicked() {
                            flow.notifyClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            flow.notifyClosed();
                        }
                    });
                    callback.onLoaded(flow);
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    notifyError(callback, code);
                }
            });
            loader.loadAd(buildAdRequest(adRequest.keywords));
        }
    }

    public static class RewardedAdLoader extends BaseAdLoader {
        /**
         * Kept as a field so onRewardedVideoAdOpened sees the state created at load time. Before
         * the first load it is null, and an open is dropped.
         */
        public BaseNativeAd.RequestState requestState;
        public final ActivityProvider activityProvider;

        public RewardedAdLoader(Context context, AdmobPlacement request, ActivityProvider provider) {
            super(context, request);
            activityProvider = provider;
        }

        @Override
        public void loadAd(BidAd.BidAdListener callback) {
            final Activity activity = activityProvider.getActivity();
            // Without an activity the load fails at once with 0, "internal error", which is
            // cancelable.
            if (activity == null) {
                notifyError(callback, 0);
                return;
            }
            RewardedVideo requester = MobileAdsSettings.getInstance().getRewardedVideo(activity);
            RewardedVideoListener callbackListener = new RewardedVideoListener() {
                // Stays null until a load succeeds, so close and leave events before that are
                // ignored.
                public RewardedFlow flow;

                @Override
                public void onRewardedVideoAdOpened() {
                    BaseNativeAd.RequestState state = requestState;
                    if (state != null) {
                        state.open();
                    }
                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewarded(RewardItem reward) {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    AdFlow current = flow;
                    if (current != null) {
                        current.notifyClosed();
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    AdFlow current = flow;
                    if (current != null) {
                        current.notifyLeftApplication();
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    // The activity is looked up again at load time. If it is gone, the ad is
                    // destroyed and 0 is reported instead of delivering a flow.
                    Activity activity = activityProvider.getActivity();
                    if (activity != null) {
                        requestState = new BaseNativeAd.RequestState(true, false);
                        flow = new RewardedFlow(requester, requestState, nextRequestId(), activity, adRequest);
                        RewardedVideoImpl video = (RewardedVideoImpl) requester;
                        // Remote calls run under video.lock and are skipped while remoteAd is
                        // null.
                        synchronized (video.lock) {
                            if (video.remoteAd != null) {
                                try {
                                    video.remoteAd.setImmersiveMode(true);
                                } catch (RemoteException e) {
                                    Logger5.warn("#007 Could not call remote method.", e);
                                }
                            }
                        }
                        callback.onLoaded(flow);
                    } else {
                        notifyError(callback, 0);
                        ((RewardedVideoImpl) requester).destroy(null);
                    }
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int code) {
                    notifyError(callback, code);
                }

                @Override
                public void onRewardedVideoCompleted() {
                }
            };
            RewardedVideoImpl video = (RewardedVideoImpl) requester;
            // The listener is attached before the load starts, so callbacks from this load reach
            // it.
            video.setListener(callbackListener);
            AdmobPlacement placement = adRequest;
            String adUnitId = placement.adKey;
            AdRequestConfig requestData = buildAdRequest(placement.keywords).requestData;
            // When remoteAd is null no load is issued, and the callback is not called.
            synchronized (video.lock) {
                if (video.remoteAd != null) {
                    try {
                        RemoteRewardedVideoAd remoteAd = video.remoteAd;
                        zzuj requestParcel = RequestParcelFactory.create(video.context, requestData);
                        remoteAd.loadAd(new zzast(requestParcel, adUnitId));
                    } catch (RemoteException e) {
                        // A remote failure is only logged, and the callback receives nothing.
                        Logger5.warn("#007 Could not call remote method.", e);
                    }
                }
            }
        }
    }

}
