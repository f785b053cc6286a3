/*
 * Binds an ad card and, in bindView, fills six delegated properties from the bound view: the
 * layout direction, three colors and two pixel sizes. $$delegatedProperties holds the KProperty
 * metadata in the order commonRoot, isRtlView, ctaButtonColor, descriptionTextColor, textColor,
 * imageWidth, radius. Each setValue call passes the entry that matches its delegate. commonRoot is
 * resolved separately through bindView(R.id.ad_common_root).
 */
package unnamed;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.opera.mini.pro.R;

public final class AdCardViewHolder extends NativeAdItem {
   /**
    * Order matters: bindView addresses entries by index, so index 0 is commonRoot and indices 1 to
    * 6 follow the six NonNullVar fields in the order listed; reordering this array without
    * changing those indices would pair a delegate with the wrong property.
    */
   public static final KProperty[] $$delegatedProperties = new KProperty[]{StringUtils.propertyReference(AdCardViewHolder.class, "commonRoot", "getCommonRoot()Landroid/view/ViewGroup;", 0), StringUtils.mutableProperty1(AdCardViewHolder.class, "isRtlView", "isRtlView()Z", 0), StringUtils.mutableProperty1(AdCardViewHolder.class, "ctaButtonColor", "getCtaButtonColor()I", 0), StringUtils.mutableProperty1(AdCardViewHolder.class, "descriptionTextColor", "getDescriptionTextColor()I", 0), StringUtils.mutableProperty1(AdCardViewHolder.class, "textColor", "getTextColor()I", 0), StringUtils.mutableProperty1(AdCardViewHolder.class, "imageWidth", "getImageWidth()I", 0), StringUtils.mutableProperty1(AdCardViewHolder.class, "radius", "getRadius()I", 0)};
   public final ReadWriteProperty ctaButtonColor;
   public final Resolver commonRoot = this.bindView(R.id.ad_common_root);
   public final ReadWriteProperty descriptionTextColor;
   public final ReadWriteProperty imageWidth;
   public final ReadWriteProperty isRtlView;
   public final ReadWriteProperty radius;
   public final ReadWriteProperty textColor;

   /**
    * The six delegates are created here and written only in bindView, so their getters have
    * meaningful values only after a view has been bound.
    */
   public AdCardViewHolder() {
      this.isRtlView = new NonNullVar<>();
      this.ctaButtonColor = new NonNullVar<>();
      this.descriptionTextColor = new NonNullVar<>();
      this.textColor = new NonNullVar<>();
      this.imageWidth = new NonNullVar<>();
      this.radius = new NonNullVar<>();
   }

    @Override
    public void bindView(View itemView) {
        // The superclass is bound first; every later read goes through this.itemView rather than
        // the parameter.
        super.bindView(itemView);
        boolean isRtl = false;
        ReadWriteProperty rtlDelegate = this.isRtlView;
        KProperty[] properties;
        // Only LAYOUT_DIRECTION_RTL yields true; LTR or any other direction leaves isRtl false.
        if (itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            isRtl = true;
        }

        properties = $$delegatedProperties;
        rtlDelegate.setValue(this, properties[1], isRtl);
        ReadWriteProperty delegate = this.ctaButtonColor;
        // ContextCompat.getColor resolves the color through the item view's context, so the theme
        // of that context applies on platforms that support themed colors.
        int value = ContextCompat.getColor(this.itemView.getContext(), R.color.white);
        delegate.setValue(this, properties[2], value);
        delegate = this.descriptionTextColor;
        value = ContextCompat.getColor(this.itemView.getContext(), R.color.black_87);
        delegate.setValue(this, properties[3], value);
        delegate = this.textColor;
        value = ContextCompat.getColor(this.itemView.getContext(), R.color.grey400);
        delegate.setValue(this, properties[4], value);
        delegate = this.imageWidth;
        // getDimensionPixelSize converts the dimension to whole pixels for the current display
        // density, so imageWidth and radius hold pixel counts rather than dp.
        value = this.itemView.getResources().getDimensionPixelSize(R.dimen.news_feed_item_image_width_old);
        delegate.setValue(this, properties[5], value);
        delegate = this.radius;
        value = this.itemView.getResources().getDimensionPixelSize(R.dimen.news_image_corners);
        delegate.setValue(this, properties[6], value);
    }
}
