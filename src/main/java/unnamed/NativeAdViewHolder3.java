/*
 * Holds an ad item's two child views, a native ad container and a source icon, looking each up by
 * resource ID when first asked for. Each getter resolves its binder against the matching KProperty
 * entry, so the array order and the getter indexes must stay in step.
 */
package unnamed;

import kotlin.reflect.KProperty;

import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.mini.pro.R;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class NativeAdViewHolder3 extends BaseSettingsItem {
    /**
     * Index 0 describes containerView and index 1 iconImageView; getContainerView and
     * getIconImageView read exactly those indexes.
     */
    public static final KProperty[] PROPERTIES = {StringUtils.propertyRef(NativeAdViewHolder3.class, "containerView", "getContainerView()Lcom/yandex/mobile/ads/nativeads/NativeAdView;", 0), StringUtils.propertyRef(NativeAdViewHolder3.class, "iconImageView", "getIconImageView()Lcom/opera/android/custom_views/ExtraClickImageView;", 0)};
    public final Resolver nativeAdView = bindView(R.id.native_ad_view);
    public final Resolver adSourceIcon = bindView(R.id.ad_source_icon);

    public final NativeAdView getContainerView() {
        return (NativeAdView) this.nativeAdView.resolve(this, PROPERTIES[0]);
    }

    public final ExtraClickImageView getIconImageView() {
        return (ExtraClickImageView) this.adSourceIcon.resolve(this, PROPERTIES[1]);
    }
}
