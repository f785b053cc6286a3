/*
 * Requests native-ad bids through the Facebook bidding classes and turns each response into a
 * success or a typed error. load checks the shared SdkStatus first, builds a request for native
 * placements and wraps requestBid in a BidSingle. requestBid sets the timeout and registers a
 * callback that hands the response to onBidResult. A successful response becomes a
 * FacebookBidResult; a failed one is classified by toBidError from its status code and message
 * prefix.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FacebookBidder implements BidderAdapter.Bidder {
    /**
     * Group 1 captures the detail text between the fixed prefix and the trailing advice sentence.
     */
    public static final LazyValue<Pattern> INVALID_REQUEST_PATTERN = LazyValue.of(() -> Pattern.compile("^Invalid bid request - (.*) Please make sure you are passing in all the required parameters with correct values."));
    public final SdkStatus sdkStatus;

    public FacebookBidder(SdkStatus sdkStatus) {
        this.sdkStatus = sdkStatus;
    }

    @Override
    public BidSingle<BidResult> load(Context context, AdPlacement adPlacement, long timeout) {
        // A disabled SDK fails at once with OTHER and no message, before the format is checked.
        if (!this.sdkStatus.isEnabled()) {
            return BidSingle.error(new BidError(BidError.Type.OTHER, null));
        }
        if (adPlacement.format == AdFormat2.NATIVE) {
            com.facebook.bidding.c adRequest = new com.facebook.bidding.c(context, "<FACEBOOK_APP_ID>", adPlacement.adKey, com.facebook.bidding.b.NATIVE);
            return BidSingle.create(emitter -> requestBid(adRequest, timeout, adPlacement, emitter));
        }
        // Any format other than NATIVE fails with an IllegalArgumentException, not a BidError.
        return BidSingle.error(new IllegalArgumentException("Unsupported ad format " + adPlacement.format.name()));
    }

    @Override
    public boolean canHandle(AdPlacement adPlacement) {
        return this.sdkStatus.isEnabled();
    }

    public final BidError toBidError(com.facebook.bidding.d response) {
        BidResponseData error = response.a;
        // HTTP 204 means no bid and wins over the message text, which is not read in that case.
        if (error.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return new BidError(BidError.Type.NO_BID, null);
        }
        String message = error.message;
        if (message.startsWith("Bid timeout")) {
            return new BidError(BidError.Type.TIMEOUT, null);
        }
        if (message.startsWith("Invalid bid request - ")) {
            BidError.Type errorKind = BidError.Type.INVALID_REQUEST;
            Matcher matcher = INVALID_REQUEST_PATTERN.get().matcher(message);
            // Example: "Invalid bid request - Missing id. Please make sure you are passing in all
            // the required parameters with correct values." yields "Missing id."; if the pattern
            // fails to match, the whole message is kept.
            return new BidError(errorKind, (!matcher.matches() || matcher.groupCount() <= 0) ? message : matcher.group(1));
        } else if (message.startsWith("Failed to send a bid request")) {
            return new BidError(BidError.Type.SEND_ERROR, null);
        } else {
            return new BidError(BidError.Type.OTHER, message);
        }
    }

    public void onBidResult(BidEmitter bidEmitter, AdPlacement adPlacement, com.facebook.bidding.d response) {
        if (response.a.success) {
            bidEmitter.onSuccess(new FacebookBidResult(adPlacement, response));
        } else {
            bidEmitter.onError(toBidError(response));
        }
    }

    public void requestBid(com.facebook.bidding.c adRequest, long timeout, AdPlacement adPlacement, BidEmitter bidEmitter) throws Exception {
        // The cast keeps only the low 32 bits, so timeouts beyond the int range change value.
        adRequest.e = (int) timeout;
        adRequest.a(response -> onBidResult(bidEmitter, adPlacement, response));
    }

    public static class FacebookBidResult extends BidResult {
        public final com.facebook.bidding.d bidResponse;
        public final Holder nativeAd;

        /**
         * The bid price comes with the ecpm modifier of the placement's default config.
         */
        public FacebookBidResult(AdPlacement adPlacement, com.facebook.bidding.d response) {
            super(adPlacement);
            Holder placementHolder = adPlacement.defaultConfig;
            this.bidResponse = response;
            this.nativeAd = new Holder(response.a.payload, placementHolder.ecpmModifierInUsd);
        }

        @Override
        public Holder getResponse() {
            return this.nativeAd;
        }
    }
}
