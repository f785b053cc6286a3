/*
 * Holds a native ad item's views behind lazy resolvers: each getter passes its resolver the
 * matching entry of PROPERTIES and casts what comes back to the widget type. The ad container is
 * bound with bindView, while the image container and the advertiser text are bound with
 * bindOptionalView.
 */
package unnamed;

import kotlin.reflect.KProperty;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.opera.android.custom_views.ExtraClickFrameLayout;
import com.opera.android.custom_views.ExtraClickTextView;
import com.opera.mini.pro.R;

public final class AdmobNativeViewHolder extends BaseSettingsItem {
    public final Resolver admobNativeView = bindView(R.id.native_ad_view);
    public final Resolver mediaViewContainer = bindOptionalView(R.id.ad_image);
    public final Resolver advertiserView = bindOptionalView(R.id.ad_advertiser);
    /**
     * Property references in getter order: indexes 0, 1 and 2 are read by the three getters below,
     * so reordering this array hands a resolver the wrong property.
     */
    public static final KProperty[] PROPERTIES = {
            StringUtils.propertyReference(AdmobNativeViewHolder.class, "admobNativeView", "getAdmobNativeView()Lcom/google/android/gms/ads/formats/UnifiedNativeAdView;", 0),
            StringUtils.propertyReference(AdmobNativeViewHolder.class, "mediaViewContainer", "getMediaViewContainer()Lcom/opera/android/custom_views/ExtraClickFrameLayout;", 0),
            StringUtils.propertyReference(AdmobNativeViewHolder.class, "advertiserTextView", "getAdvertiserTextView()Lcom/opera/android/custom_views/ExtraClickTextView;", 0)};

    public final UnifiedNativeAdView getAdmobNativeView2() {
        return (UnifiedNativeAdView) this.admobNativeView.resolve(this, PROPERTIES[0]);
    }

    public final ExtraClickFrameLayout getMediaViewContainer2() {
        return (ExtraClickFrameLayout) this.mediaViewContainer.resolve(this, PROPERTIES[1]);
    }

    public final ExtraClickTextView getAdvertiserTextView() {
        return (ExtraClickTextView) this.advertiserView.resolve(this, PROPERTIES[2]);
    }
}
