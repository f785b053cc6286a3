/*
 * Wraps a Facebook Audience Network NativeAd as a BaseNativeAd. create checks for the required
 * text and copies the ad's text into the base fields. It keeps the NativeAd so that destroy can
 * release it, and createAsset wraps this ad in a new ThumbnailRequest.
 */
package unnamed;

import com.facebook.ads.NativeAd;

/**
 * Wrapper class for Facebook Audience ad instances
 */

public class FacebookNativeAd extends BaseNativeAd implements NativeAdMarker
{
    public final NativeAd nativeAd;

    public static FacebookNativeAd create(NativeAd ad, BaseNativeAd.RequestState adType, int assetId,
            MessageConfig messageConfig, AdPlacement itemOptions)
            throws MissingAdContentException
    {
        // Headline and advertiser name are required; body text and call to action may be null.
        if (ad.getAdHeadline() == null || ad.getAdvertiserName() == null) {
            throw new MissingAdContentException();
        }
        // origUrl joins the ad id and the asset id with a comma, e.g. id 123 and asset 4 give
        // "123,4".
        return new FacebookNativeAd(ad.getAdHeadline(), ad.getAdBodyText(),
                ad.getAdvertiserName(), ad.getId() + "," + assetId, ad.getAdCallToAction(),
                ad, adType, messageConfig, itemOptions);
    }

    public FacebookNativeAd(String title, String message, String sponsor,
            String origUrl, String callToAction, NativeAd nativeAd,
            BaseNativeAd.RequestState adType, MessageConfig messageConfig, AdPlacement options)
    {
        super(title, message, null, null, sponsor, origUrl, callToAction, adType,
                null, messageConfig, options);
        this.nativeAd = nativeAd;
    }

    @Override
    public AdMobAd createAsset(AdStyle style, AdEventReporter eventListener, AdManager backgroundColor,
            AdState adState)
    {
        return new ThumbnailRequest(this, style, eventListener, backgroundColor);
    }

    @Override
    public void destroy()
    {
        super.destroy();
        // Base cleanup runs first; the null test covers a wrapper built directly with no NativeAd.
        if (nativeAd == null) return;
        nativeAd.destroy();
    }
}
