/*
 * Wraps a single bitmap as a Drawable that draws it scaled into its bounds, or at natural size
 * when no bounds are set; alpha and color filter both go to one shared Paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapImageDrawable extends Drawable {
    public int height;
    public int width;
    public Paint paint;
    public Bitmap bitmap;

    /**
     * The size is captured once here, so a null bitmap fails with a NullPointerException, and a
     * later change to the bitmap field does not alter the reported intrinsic or minimum size.
     */
    public BitmapImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    public void draw(Canvas canvas) {
        // A recycled bitmap would throw when drawn, so drawing is skipped.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            Rect rect = this.getBounds();
            if (!rect.isEmpty()) {
                canvas.drawBitmap(this.bitmap, null, rect, this.paint);
            } else {
                canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
            }

        }
    }

    public void setAlpha(int a) {
        this.paint.setAlpha(a);
    }

    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    public int getOpacity() {
        return -3;
    }

    public int getIntrinsicWidth() {
        return this.width;
    }

    public int getIntrinsicHeight() {
        return this.height;
    }

    public int getMinimumWidth() {
        return this.width;
    }

    public int getMinimumHeight() {
        return this.height;
    }

}
