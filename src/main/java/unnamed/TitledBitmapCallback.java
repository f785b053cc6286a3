/*
 * Image-load callback that turns a loaded bitmap into a rounded icon and reports it to the main
 * activity along with its title and url.
 */
package unnamed;

import android.graphics.Bitmap;

import com.opera.android.OperaMainActivity;

public class TitledBitmapCallback extends ImageLoader.ImageLoadCallback {
    public final OperaMainActivity activity;
    public final float scale;
    public final String title;
    public final String url;

    public TitledBitmapCallback(OperaMainActivity operaMainActivity, float scale, String title, String url) {
        this.activity = operaMainActivity;
        this.scale = scale;
        this.title = title;
        this.url = url;
    }

    @Override // unnamed.ImageLoader.ImageLoadCallback
    public void onResult(Bitmap bitmap, boolean fallback) {
        Bitmap createRoundedBitmap;
        if (bitmap != null) {
            // Rounds the bitmap using the stored scale and 0, and a null input skips rounding.
            // When rounding yields a bitmap, handleIconLoaded receives it. A null input or a null
            // rounding result goes to handleIconMissing instead.
            createRoundedBitmap = CanvasDrawUtils.createRoundedBitmap(bitmap, this.scale, 0);
        } else {
            createRoundedBitmap = null;
        }
        if (createRoundedBitmap != null) {
            OperaMainActivity.handleIconLoaded(this.activity, this.title, this.url, createRoundedBitmap);
        } else {
            OperaMainActivity.handleIconMissing(this.activity, this.title, this.url);
        }
    }
}
