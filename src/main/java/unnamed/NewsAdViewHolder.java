package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import kotlin.reflect.KProperty;

import com.opera.mini.pro.R;

public class NewsAdViewHolder extends NativeAdItem {

    public static final /* synthetic */ KProperty[] $$$delegatedProperties = {StringUtils.mutableProperty1(NewsAdViewHolder.class, "imageHeight", "getImageHeight()I", 0)};
    public final ys9 imageHeight = new vs9<>();

    @Override
    public void bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        super.bindView(view);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.news_ad_image_height);
        this.imageHeight.c(this, $$$delegatedProperties[0], dimensionPixelSize);
    }
}
