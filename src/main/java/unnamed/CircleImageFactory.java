/*
 * Singleton drawable factory for async image views that turns each loaded bitmap into a circular
 * drawable through AsyncCircleImageView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.opera.android.custom_views.AsyncCircleImageView;
import com.opera.android.custom_views.AsyncImageView;

public final class CircleImageFactory implements AsyncImageView.DrawableFactory {
    public static final CircleImageFactory INSTANCE = new CircleImageFactory();

    private CircleImageFactory() {
    }

    @Override
    public final Drawable createDrawable(Context context, Bitmap bitmap) {
        return AsyncCircleImageView.createCircleDrawable(context, bitmap);
    }

    @Override
    public boolean isRoundingSupported() {
        // Rounding support is not fixed here; it is whatever the shared helper reports for this
        // factory instance.
        return AsyncImageHelper.isAnimationEnabled(this);
    }
}
