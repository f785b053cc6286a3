/*
 * Holds lazily resolved views of an ad item: a sponsored label plus a secondary text and a
 * secondary image. Each Resolver comes from bindView or bindOptionalView, and each getter resolves
 * its view by passing its own entry of the properties array as the key.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.opera.mini.pro.R;

public final class AdViewHolder extends BaseSettingsItem {
    /**
     * The getters rely on this order: index 0 is the sponsored text, 1 the secondary text and 2
     * the secondary image.
     */
    public static final kotlin.reflect.KProperty1[] properties = {StringUtils.propertyReference(AdViewHolder.class, "mSponsoredTextView",
            "getMSponsoredTextView()Landroid/widget/TextView;", 0),
            StringUtils.propertyReference(AdViewHolder.class, "secondaryTextView", "getSecondaryTextView()Landroid/widget/TextView;", 0),
            StringUtils.propertyReference(AdViewHolder.class, "secondaryImageView", "getSecondaryImageView()Landroid/widget/ImageView;", 0)};
    public final Resolver sponsoredView;
    public final Resolver secondaryText = bindOptionalView(R.id.ad_secondary_text);
    public final Resolver secondaryImage = bindOptionalView(R.id.ad_secondary_image);

    public AdViewHolder() {
        // Bound with bindView, unlike the two secondary views, which use bindOptionalView.
        sponsoredView = bindView(R.id.sponsored);
    }

    public final TextView getSponsoredTextView() {
        // The result is cast, so the view with id sponsored must be a TextView or this throws
        // ClassCastException.
        return (TextView) sponsoredView.resolve(this, properties[0]);
    }

    /** Null when the layout has no such view. */
    public final TextView getSecondaryTextView() {
        return (TextView) secondaryText.resolve(this, properties[1]);
    }

    public final ImageView getSecondaryImageView() {
        return (ImageView) secondaryImage.resolve(this, properties[2]);
    }
}
