/*
 * Receives a loaded icon for a speed dial holder: while the holder's favorite is still valid it
 * masks the bitmap, falls back to a placeholder, shows the result and rebinds the view; otherwise
 * it discards the bitmap and reports an error carrying a snapshot of the favorite.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

public class BitmapLoadCallback extends ImageLoader.ImageLoadCallback {
    public final SpeedDialViewHolder host;

    public BitmapLoadCallback(SpeedDialViewHolder host) {
        this.host = host;
    }

    @Override
    public void onResult(Bitmap bitmap, boolean success) {
        // The invalid branch binds nothing and leaves loadRequest untouched.
        if (!this.host.item.isValid()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            FavoriteItem item = this.host.item;
            Intrinsics.checkNotNullParameter(item, "favorite");
            FavoriteBitmapException exception = new FavoriteBitmapException(MiscUtils.buildFavoriteSnapshot(item));
            // 0.1 is the sampling passed to CrashReporter.reportWithSampling.
            float salt = 0.1f;
            CrashReporter.reportWithSampling(exception, salt);
            return;
        }
        SpeedDialViewHolder holder = this.host;
        Bitmap maskedBitmap = this.host.maskBitmap(bitmap);
        holder.iconBitmap = maskedBitmap;
        // Cleared before the null check, so a failed mask still counts as a finished request.
        this.host.loadRequest = null;
        if (maskedBitmap == null) {
            this.host.iconBitmap = this.host.createPlaceholder();
        }
        this.host.iconView.setImageBitmap(this.host.iconBitmap);
        this.host.bindView();
    }
}
