/*
 * Factory that AsyncImageView uses to wrap each loaded bitmap in a RoundedBitmapDrawable with one
 * fixed corner radius. Whether rounding is used is left to AsyncImageHelper.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.opera.android.custom_views.AsyncImageView;

/** Draws the playlist cover with rounded corners of the given radius. */
public final class ClickHandlerPlaylist implements AsyncImageView.DrawableFactory {
    public final float radius;

    public ClickHandlerPlaylist(float radius) {
        this.radius = radius;
    }

    @Override
    public Drawable createDrawable(Context context, Bitmap bitmap) {
        // Built with the context's resources, so the drawable takes the display density of those
        // resources.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    @Override
    public boolean isRoundingSupported() {
        return AsyncImageHelper.isAnimationEnabled(this);
    }
}
