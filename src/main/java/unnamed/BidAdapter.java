/*
 * Wraps the Audience Network SDK as a bid provider. The constructor initializes the SDK once per
 * process and starts a cached single that fetches a bidder token, or fails at once when the status
 * is not enabled. createBidAd turns a placement into a FacebookBidAd, but only for ad-type
 * ordinals 0, 3 and 4, and fills in the default price and placement key. FacebookBidAd.loadAd
 * picks a bid string, builds the matching SDK ad with a wrapping listener and starts the load.
 * Failures go through reportError, which records a 30-minute cooldown per placement on
 * load-too-frequently errors; onAdLoaded clears it.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.BuildActivity;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.RewardedVideoAd;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BidAdapter implements BidProvider {

    public final Context context;
    /**
     * Process-wide flag, so AudienceNetworkAds.initialize runs only for the first adapter
     * constructed, using that adapter's context.
     */
    public static boolean sdkInitialized;

    public final SdkStatus bidSource;
    /**
     * Token single built in the constructor and wrapped with cache(), so later subscribers share
     * the first outcome instead of starting another fetch.
     */
    public final BidSingle<String> bidStream;
    /**
     * Pre-incremented by nextRequestId, so the first id handed out is 1.
     */
    public static int requestCounter;

    /**
     * 30 minutes, that is 1,800,000 ms, added to SystemClock.elapsedRealtime() when a placement is
     * throttled.
     */
    public static final long cooldownMillis = TimeUnit.MINUTES.toMillis(30);
    /**
     * Placement id mapped to the elapsedRealtime deadline recorded when the SDK reported it as
     * loading too frequently; reportError adds entries and onAdLoaded removes them.
     */
    public static final Map<String, Long> failedPlacements = new HashMap<>();

    /**
     * Turns an SDK error into listener.onFailed(noFill, message, retry): noFill is true only for
     * NO_FILL_ERROR_CODE, and retry is true only for network and server errors. Every other code,
     * including the throttle case, reports retry as false.
     */
    public static void reportError(BidAd.BidAdListener listener, String placementId, AdError adError) {
        boolean shouldRetry = false;

        switch (adError.getErrorCode()) {
            case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
            {
                // An existing deadline is kept, not extended. A throttle at time T stores
                // T+1,800,000; a second throttle at T+60,000 leaves that value unchanged.
                if (!failedPlacements.containsKey(placementId))
                    failedPlacements.put(placementId, SystemClock.elapsedRealtime() + cooldownMillis);
            }
            break;

            case AdError.NETWORK_ERROR_CODE:
            case AdError.SERVER_ERROR_CODE:
                shouldRetry = true;
                break;
        }

        listener.onFailed(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE ? true : false, adError.getErrorMessage(), shouldRetry);
    }

    public static int nextRequestId() {
        return ++requestCounter;
    }

    public static void notifySuccess(ResultCallback result, String bid) throws Exception {
        result.onResult(LoginProvider.Facebook, bid);
    }

    public static void notifyFailure(ErrorCallback error, Throwable e) throws Exception {
        error.onError(LoginProvider.Facebook, e);
    }

    /**
     * Uses the application-wide AppContext.context, not the adapter's own context.
     */
    public static String getBidderToken() {
        return BidderTokenProvider.getBidderToken(AppContext.context);
    }

    /**
     * When ready is true, returns a single that computes the token on the computation dispatcher,
     * delivers it on the unconfined one and is wrapped in BackoffRetry. Otherwise it returns a
     * single that fails at once with an OTHER BidError. A null ready throws NullPointerException
     * on unboxing.
     */
    public static BidSingle<String> createBidStream(DispatcherProvider dispatcherProvider, Boolean ready) throws Exception {
        if (ready) {
            BidSingle<String> tokenSource = BidSingle.fromCallable(BidAdapter::getBidderToken)
                    .subscribeOn(dispatcherProvider.computation())
                    .observeOn(dispatcherProvider.unconfined());
            return tokenSource.retryWhen(new BackoffRetry(1, new BackoffPolicy(0L, 0L, 1.0d), dispatcherProvider.unconfined()));
        }

        BidError error = new BidError(BidError.Type.OTHER, null);
        ObjectHelper.requireNonNull(error, "exception is null");
        return BidSingle.error(error);
    }

    public BidAdapter(Context context, DispatcherProvider dispatcherProvider, SdkStatus status) {
        this.context = context;
        bidSource = status;

        // The static flag is set right after the call, so later constructions skip initialization
        // whatever context they pass.
        if (!sdkInitialized) {
            AudienceNetworkAds.initialize(context);
            sdkInitialized = true;
        }

        // Switch the readiness flag over to the bidder token stream
        BidSingle<String> switched = BidSingle.create(emitter ->
                createBidStream(dispatcherProvider, status.isEnabled()).subscribe(emitter::onSuccess, emitter::onError));
        // create() defers createBidStream until something subscribes, so status.isEnabled() is
        // read at that moment rather than captured earlier.
        bidStream = switched.cache();
        // Subscribing here with no-op handlers starts the token request at construction, and any
        // error from it is dropped at this point.
        bidStream.subscribe((bid) -> { }, (e) -> { });
    }

    /**
     * One loadable bid for a placement. It holds everything loadAd needs to build the SDK ad
     * object and pick the bid string.
     */
    public static class FacebookBidAd implements BidAd {

        public final Context context;
        public final AdPlacement placement;
        public final MessageConfig bidPrice;
        public final com.facebook.bidding.d bidResult;
        public final String placementId, bidPayload;

        public FacebookBidAd(Context context, AdPlacement placement, MessageConfig defaultPrice, com.facebook.bidding.d bidResult, String placementId, String bidPayload) {
            this.context = context;
            this.placement = placement;
            this.bidPrice = defaultPrice;
            this.bidResult = bidResult;
            this.placementId = placementId;
            this.bidPayload = bidPayload;
        }

        @Override
        public void loadAd(BidAdListener listener) {
            // Bid choice in priority order: a non-empty bidPayload, then the bid inside bidResult,
            // then OptionalValue.empty(). destination is null only when bidResult exists but
            // carries no bid, and that case is reported as MEDIATION_ERROR.
            OptionalValue<String> destination;
            if (!TextUtils.isEmpty(bidPayload)) {
                destination = new OptionalValue<>(bidPayload);
            } else if (bidResult != null) {
                String resultBid = bidResult.a.c;
                destination = resultBid == null ? null : new OptionalValue<>(resultBid);
            } else {
                destination = OptionalValue.empty();
            }
            if (destination != null) {
                String bid = destination.value;
                Ad instance = null;
                Runnable loader = null;
                // Ad type ordinals: 0 native, 3 interstitial, 4 rewarded video
                switch (placement.adType.ordinal()) {
                    // Each case only creates the SDK ad, wraps the caller's listener and prepares
                    // a loader. Nothing loads until loader.run() below.
                    case 3:
                    {
                        InterstitialAd buffer = new InterstitialAd(context, placementId);
                        instance = buffer;
                        AudienceInterstitialListener
                                                 dispatch = new AudienceInterstitialListener(this, listener, buffer);
                        // A null bid builds the load config without withBid; otherwise the bid
                        // string is attached to the config.
                        if (bid == null)
                            loader = () -> buffer.loadAd(buffer.buildLoadAdConfig().withAdListener(dispatch).build());
                        else
                            loader = () -> buffer.loadAd(buffer.buildLoadAdConfig().withAdListener(dispatch).withBid(bid).build());
                    }
                    break;

                    case 4:
                    {
                        RewardedVideoAd buffer = new RewardedVideoAd(context, placementId);
                        instance = buffer;
                        RewardedListener
                                        dispatch = new RewardedListener(this, listener, buffer);
                        if (bid == null)
                            loader = () -> buffer.loadAd(buffer.buildLoadAdConfig().withAdListener(dispatch).build());
                        else
                            loader = () -> buffer.loadAd(buffer.buildLoadAdConfig().withAdListener(dispatch).withBid(bid).build());
                    }
                    break;

                    case 0:
                    {
                        NativeAd buffer = new NativeAd(context, placementId);
                        instance = buffer;
                        FacebookNativeAdListener
                                 dispatch = new FacebookNativeAdListener(this, listener, buffer);
                        if (bid == null)
                            loader = () -> buffer.loadAd(buffer.buildLoadAdConfig().withAdListener(dispatch).build());
                        else
                            loader = () -> buffer.loadAd(buffer.buildLoadAdConfig().withAdListener(dispatch).withBid(bid).build());
                    }
                    break;

                }
                // instance stays null for any ordinal other than 0, 3 or 4. createBidAd filters
                // those out, but the public constructor can still be given one.
                if (instance == null)
                    reportError(listener, placementId, AdError.AD_ASSETS_UNSUPPORTED_TYPE_ERROR);
                else
                    try {
                        BuildActivity.Zero();
                        loader.run();
                    } catch (IllegalStateException | ClassCastException e) {
                        // An IllegalStateException or ClassCastException during the load is
                        // reported as INTERNAL_ERROR, and the ad object created above is
                        // destroyed.
                        reportError(listener, placementId, AdError.INTERNAL_ERROR);
                        instance.destroy();
                    }
            } else
                reportError(listener, placementId, AdError.MEDIATION_ERROR);
        }

        /**
         * Removes the placement's throttle deadline before forwarding the loaded item, so a later
         * LOAD_TOO_FREQUENTLY error records a fresh deadline.
         */
        public void onAdLoaded(BidAdListener listener, ExpiringItem data) {
            failedPlacements.remove(placementId);
            listener.onLoaded(data);
        }
    }

    /**
     * Returns null for ad-type ordinals other than 0, 3 and 4. A null price falls back to
     * item.defaultConfig and a null placementId to item.adKey; for example, createBidAd(item, r,
     * null, null, p) uses both defaults.
     */
    public final BidAd createBidAd(AdPlacement item, com.facebook.bidding.d bidResult, MessageConfig price, String placementId, String bidPayload) {
        int ordinal = item.adType.ordinal();
        if (ordinal != 0 && ordinal != 3 && ordinal != 4) {
            return null;
        }
        if (price == null)
            price = item.defaultConfig;
        if (placementId == null)
            placementId = item.adKey;

        return new FacebookBidAd(context, item, price, bidResult, placementId, bidPayload);
    }

}
