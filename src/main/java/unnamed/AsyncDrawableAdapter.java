/*
 * Adapts a card holder to the async image view's drawable factory. Drawable creation is delegated
 * to the holder. The rounding question is answered by AsyncImageHelper.isAnimationEnabled, which
 * is given this adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.opera.android.custom_views.AsyncImageView;

public final class AsyncDrawableAdapter implements AsyncImageView.DrawableFactory {

    public final BaseCardHolder owner;

    public AsyncDrawableAdapter(BaseCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Drawable createDrawable(Context context, Bitmap bitmap) {
        return owner.createDrawable(context, bitmap);
    }

    @Override
    public boolean isRoundingSupported() {
        return AsyncImageHelper.isAnimationEnabled(this);
    }
}
