/*
 * Adapts an IconLayoutState to AsyncImageView's DrawableFactory. Drawable creation is delegated to
 * the holder, and the rounding-support query is answered separately.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.opera.android.custom_views.AsyncImageView;

/** Provides Drawable created with custom drawable holder. */
public final class AsyncImageDrawableProvider implements AsyncImageView.DrawableFactory {

    public final IconLayoutState drawableHolder;

    public AsyncImageDrawableProvider(IconLayoutState drawableHolder) {
        this.drawableHolder = drawableHolder;
    }

    @Override
    public Drawable createDrawable(Context context, Bitmap bitmap) {
        return drawableHolder.createDrawable(context, bitmap);
    }

    @Override
    public boolean isRoundingSupported() {
        // The answer comes from AsyncImageHelper.isAnimationEnabled applied to this provider, not
        // from the drawable holder.
        return AsyncImageHelper.isAnimationEnabled(this);
    }
}
