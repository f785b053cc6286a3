/*
 * Starts ad loads for four formats: native, banner, interstitial and rewarded. Each loader takes
 * an AdmobPlacement and builds its request with buildAdRequest or buildBannerAdRequest. Both
 * builders add the placement keywords, and add an "npa"="1" extras bundle when personalized ads
 * are turned off in settings. SDK callbacks reach the caller's BidAdListener in one of two ways:
 * onLoaded with a flow object, or onFailed through notifyError. Every loaded ad gets a number from
 * the static counter that all loaders share.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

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

    /**
     * Shared by every loader class and only advanced by nextRequestId; it starts at 0.
     */
    public static int sRequestCounter;

    public AdLoaderHelper(Context context, ActivityProvider provider) {
        this.context = context;
        requestConfigProvider = provider;
    }

    /**
     * Turns an SDK error code into the listener's onFailed(canRefill, message, canCancel) call.
     * Only code 3 can refill, and codes 3, 2 and 0 can cancel. For example, 2 gives
     * onFailed(false, "network error", true), 3 gives (true, "no fill", true), 1 gives (false,
     * "invalid request", false), and an unlisted 7 gives (false, "error code: 7", false).
     */
    public static void notifyError(BidAd.BidAdListener callback, int error) {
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
     * Adds the keywords in list order; an empty list gives a request with no keywords. When the
     * personalized ads setting is off, an "npa"="1" Bundle is attached as network extras for
     * AdMobAdapter. Otherwise the request is built with no extras.
     */
    public static AdMobRequest buildAdRequest(List<String> keywords) {
        AdMobRequest.Builder adRequestBuilder = new AdMobRequest.Builder();

        for (String keyword : keywords) {
            adRequestBuilder.addKeyword(keyword);
        }

        if (PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled()) {
            return adRequestBuilder.build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            return adRequestBuilder.build();
        }
    }

    /**
     * Pre-increment, so the first id returned is 1, then 2, and so on across all ad formats.
     */
    public static int nextRequestId() {
        return ++sRequestCounter;
    }

    /**
     * Same personalized-ads rule as buildAdRequest. Here the npa bundle goes straight into the
     * builder's networkExtras under the AdMobAdapter class name, and it is added before the
     * keywords.
     */
    public static BannerRequest buildBannerAdRequest(List<String> keywords) {
        BannerRequest.Builder builder;

        if (PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled()) {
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
     * Puts a list holding only the given id into a new RequestSettings and installs it as the
     * global request configuration. Each call replaces the configuration set before it.
     */
    public static void setTestDeviceId(String id) {
        ArrayList<String> devices = new ArrayList<>();
        List<String> noop = Collections.singletonList(id);
        devices.clear();
        if (noop != null) {
            devices.addAll(noop);
        }
        RequestSettings config = new RequestSettings(-1, -1, null, devices, null);
        MobileAdsSettings.getInstance().setRequestConfiguration(config);
    }

    /**
     * Holds the context and placement that every subclass's loadAd reads.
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

        /**
         * Reports a failure code straight to notifyError. Opening the ad marks the request state
         * opened, and a click marks it complete. The loaded ad is passed on only if AdMobNativeAd
         * supports it; otherwise the failure is reported as -101, "missing property".
         */
        @Override
        public void loadAd(BidAd.BidAdListener callback) {
            BaseNativeAd.RequestState requestState = new BaseNativeAd.RequestState(true, true);
            Context loaderContext = context;
            String adUnitId = adRequest.adKey;
            AdMobLoader.Builder builder = new AdMobLoader.Builder(loaderContext, adUnitId);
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
            // The listener and native options must be set on the builder before build(), because
            // the loader is built from them.
            builder.withAdListener(listener);
            NativeOptions.Builder optionsBuilder = new NativeOptions.Builder();
            optionsBuilder.returnUrlsForImages = false;
            optionsBuilder.adChoicesPlacement = 1;
            NativeOptions options = new NativeOptions(optionsBuilder, null);
            builder.withNativeAdOptions(options);
            NativeAdContent.LoadedListener loadedListener = nativeAd -> {
                if (AdMobNativeAd.isSupported(nativeAd)) {
                    callback.onLoaded(AdMobNativeAd.create(nativeAd, requestState, nextRequestId(), adRequest));
                } else {
                    // An unsupported ad gives onFailed(false, "missing property", false).
                    notifyError(callback, -101);
                }
            };
            builder.forUnifiedNativeAd(loadedListener);
            AdMobLoader loader = builder.build();
            // The load starts only after the listeners are set, so no callback can be missed.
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
            // Ordinal 1 gives BANNER and 2 gives LARGE_BANNER. Any other format reports error 1,
            // "invalid request", and returns before an AdView is created.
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
            AdView adView = new AdView(context);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adRequest.adKey);
            adView.setAdListener(new AdViewListener() {
                // Makes sure only the first load-or-fail event reaches the callback; a later event
                // of either kind returns at once.
                public boolean loaded;

                @Override
                public void onAdLoaded() {
                    if (loaded) return;
                    loaded = true;
                    BannerFlow flow = new BannerFlow(adView, nextRequestId(), state, adRequest);
                    // Once the banner has loaded, this listener takes over. It acts only when the
                    // user leaves the application, by marking the request state complete.
                    adView.setAdListener(new AdViewListener() {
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
                    // On failure the view is destroyed before the error is reported.
                    adView.destroy();
                    AdLoaderHelper.notifyError(callback, code);
                }
            });
            try {
                BannerRequest request = AdLoaderHelper.buildBannerAdRequest(adRequest.keywords);
                adView.loadAd(request);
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
            // The request state and flow exist only after a successful load. The listener is then
            // swapped so that open events go to the state, and leave-application, click and close
            // events go to the flow. A failure passes the SDK code to notifyError.
            InterstitialAdBuilder loader = new InterstitialAdBuilder(context);

            loader.setAdUnitId(adRequest.adKey);
            loader.setListener(new AdViewListener() {
                @Override
                public void onAdLoaded() {
                    BaseNativeAd.RequestState state = new BaseNativeAd.RequestState(true, false);
                    InterstitialFlow flow = new InterstitialFlow(loader, state, nextRequestId(), adRequest);
                    // Replacing the listener after the load sends each later event to the flow
                    // that was just handed to the callback.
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
         * Written only in onRewardedVideoAdLoaded, so it stays null until a load succeeds. It is
         * kept on the loader, so a later load on the same instance overwrites it.
         */
        public BaseNativeAd.RequestState requestState;
        public final ActivityProvider activityProvider;

        public RewardedAdLoader(Context context, AdmobPlacement request, ActivityProvider provider) {
            super(context, request);
            activityProvider = provider;
        }

        @Override
        public void loadAd(BidAd.BidAdListener callback) {
            // An activity is needed to get the rewarded video object. If none is available, the
            // failure is reported as 0, which gives onFailed(false, "internal error", true).
            final Activity activity = activityProvider.getActivity();
            if (activity == null) {
                notifyError(callback, 0);
                return;
            }
            RewardedVideo requester = MobileAdsSettings.getInstance().getRewardedVideo(activity);
            RewardedVideoListener callbackListener = new RewardedVideoListener() {
                // Null until the ad loads, so close and leave-application events that arrive
                // earlier are ignored.
                public RewardedFlow flow;

                @Override
                public void onRewardedVideoAdOpened() {
                    // Reads the loader's field, which is null before a successful load; in that
                    // case the open event is dropped.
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
                    // The activity is fetched again because it can go away while the load is in
                    // progress. Without one, the failure is reported as error 0 and the requester
                    // is destroyed rather than handed out.
                    Activity activity = activityProvider.getActivity();
                    if (activity != null) {
                        requestState = new BaseNativeAd.RequestState(true, false);
                        flow = new RewardedFlow(requester, requestState, nextRequestId(), activity, adRequest);
                        // Immersive mode is set before the flow reaches the callback, so the
                        // caller always gets a requester that is already set up.
                        requester.setImmersiveMode(true);
                        callback.onLoaded(flow);
                    } else {
                        notifyError(callback, 0);
                        requester.destroy(null);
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
            requester.setListener(callbackListener);
            AdmobPlacement placement = adRequest;
            // The listener is registered before loadAd, so early callbacks are not lost.
            requester.loadAd(placement.adKey, buildAdRequest(placement.keywords));
        }
    }

}
