/*
 * Native ad item that, on binding, reads the news_ad_image_height dimension in pixels and stores
 * it in the delegated imageHeight property.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import com.opera.mini.pro.R;

public class NewsAdViewHolder extends NativeAdItem {

    public static final /* synthetic */ KProperty[] $$$delegatedProperties = {StringUtils.mutableProperty1(NewsAdViewHolder.class, "imageHeight", "getImageHeight()I", 0)};
    public final ReadWriteProperty imageHeight = new NonNullVar<>();

    @Override
    public void bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        super.bindView(view);
        int dimensionPixelSize = this.itemView.getResources().getDimensionPixelSize(R.dimen.news_ad_image_height);
        // $$$delegatedProperties[0] supplies the KProperty metadata that the delegate receives
        // with each read and write.
        this.imageHeight.setValue(this, $$$delegatedProperties[0], dimensionPixelSize);
    }
}
