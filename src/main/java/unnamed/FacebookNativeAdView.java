/*
 * Settings item view that binds three child views by id through bindView: the ad image, the
 * sponsored label and the headline. PROPERTIES holds Kotlin property references, in the same
 * order, whose getter signatures name a media view container, the sponsored text view and the
 * headline text view.
 */
package unnamed;

import kotlin.reflect.KProperty;

import com.opera.mini.pro.R;

public final class FacebookNativeAdView extends BaseSettingsItem {
    public static final KProperty[] PROPERTIES = new KProperty[]{StringUtils.propertyReference(FacebookNativeAdView.class, "mediaViewContainer", "getMediaViewContainer()Lcom/opera/android/ads/facebook/MediaViewContainer;", 0), StringUtils.propertyReference(FacebookNativeAdView.class, "sponsored", "getSponsored()Lcom/opera/android/custom_views/ExtraClickTextView;", 0), StringUtils.propertyReference(FacebookNativeAdView.class, "headline", "getHeadline()Lcom/opera/android/custom_views/ExtraClickTextView;", 0)};
    public final Resolver adImageView = bindView(R.id.ad_image);
    public final Resolver sponsoredView = bindView(R.id.sponsored);
    public final Resolver headlineView = bindView(R.id.headline);

}
