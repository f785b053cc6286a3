/*
 * Ad item view holder whose media view and ad info layout are each fetched through a Resolver.
 * Each resolver is passed this holder and the KProperty at the matching index of
 * delegatedProperties.
 */
package unnamed;

import com.opera.ad.MediaView;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.mini.pro.R;

import kotlin.reflect.KProperty;

/**
 * Ad item whose media and info views are resolved lazily from
 * {@code R.id.ad_image} and {@code R.id.ad_info}.
 */
public class NativeAdItem extends BaseSettingsItem {
    /**
     * Index 0 belongs to mediaView and index 1 to adInfoView. The getters below depend on this
     * order.
     */
    public static final KProperty[] delegatedProperties = {
            StringUtils.propertyReference(NativeAdItem.class, "mediaView", 
                    "getMediaView()Lcom/opera/ad/MediaView;", 0), 
            StringUtils.propertyReference(NativeAdItem.class, "adInfoView", 
                    "getAdInfoView()Lcom/opera/android/custom_views/LayoutDirectionLinearLayout;", 0),
    };

    public final Resolver mediaViewRef = bindView(R.id.ad_image);
    public final Resolver adInfoRef = bindOptionalView(R.id.ad_info);

    public final LayoutDirectionLinearLayout getAdInfoView2() {
        return (LayoutDirectionLinearLayout) adInfoRef.resolve(this, delegatedProperties[1]);
    }

    public final MediaView getMediaView2() {
        return (MediaView) mediaViewRef.resolve(this, delegatedProperties[0]);
    }
}
