/*
 * Image request that delivers a loaded bitmap or a failure to an ImageCallback target, if one is
 * still available.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

public final class TargetImageRequest extends BaseImageRequest<ImageCallback> {

    public TargetImageRequest(ImageLoader loader, ImageCallback target,
                       RequestData data, int errorResId, int placeHolderResId,
                       Drawable errorDrawable, String key, Object tag,
                       int memoryPolicy) {
        // The given error drawable is passed to the base.
        super(loader, target, data, errorResId, placeHolderResId, memoryPolicy, errorDrawable, key, tag,
                false);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // With a null target there is nothing to deliver to, so this is a no-op.
        ImageCallback target = getTarget();
        if (target != null) {
            target.onBitmapLoaded(bitmap, from);
            // Checked after the callback, so a target that recycles the bitmap fails with
            // IllegalStateException.
            if (bitmap.isRecycled()) {
                throw new IllegalStateException("Target callback must not recycle bitmap!");
            }
        }
    }

    @Override
    public void onBitmapFailed(final Exception e) {
        ImageCallback target = getTarget();
        if (target != null) {
            // A nonzero error resource id takes precedence and is loaded through the loader's
            // context resources. With 0, the stored error drawable is passed instead.
            if (errorResId != 0) {
                target.onBitmapFailed(e, loader.context.getResources().getDrawable(errorResId));
            } else {
                target.onBitmapFailed(e, errorDrawable);
            }
        }
    }
}
