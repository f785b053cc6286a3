/*
 * Adapts an ExtraClickImageView to AsyncImageView's drawable factory. createDrawable delegates to
 * NewsAdLeadsCard.createRoundedDrawable with the stored view, and isRoundingSupported defers to
 * AsyncImageHelper.isAnimationEnabled, passing this adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ExtraClickImageView;

public final class ImageDrawableAdapter implements AsyncImageView.DrawableFactory {

    public final ExtraClickImageView imageView;

    public ImageDrawableAdapter(ExtraClickImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final Drawable createDrawable(Context context, Bitmap bitmap) {
        return NewsAdLeadsCard.createRoundedDrawable(this.imageView, context, bitmap);
    }

    @Override
    public boolean isRoundingSupported() {
        return AsyncImageHelper.isAnimationEnabled(this);
    }
}
