/*
 * Static drawing helpers that share one RectF and one Paint across all calls. Every drawing method
 * is synchronized on the class so two threads never change the shared paint or rectangle at the
 * same time. Each method resets the paint before setting its own style, colour and width, so no
 * setting leaks from an earlier call except what reset keeps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

public class CanvasDrawUtils {

    public static final RectF rectF = new RectF();
    /** The shared RectF under the name some callers use. */
    public static final RectF rect = rectF;
    /**
     * AntiAliasedPaint turns anti-aliasing and bitmap filtering back on after each reset, so every
     * helper below draws smoothed shapes.
     */
    public static final Paint paint = new AntiAliasedPaint();
    /**
     * SRC_IN keeps the incoming pixels only where the target already has coverage, which clips the
     * bitmap to whatever shape was drawn first.
     */
    public static final Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * Draws a white rounded mask, paints the source over it with SRC_IN so only pixels inside the
     * rounded shape remain, then outlines the shape in the stroke colour; returns null when the
     * target bitmap cannot be created.
     */
    public synchronized static Bitmap createRoundedBitmap(Bitmap source, float radius, int stroke) {
        Bitmap target =
                BitmapUtils.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (target == null) return null;
        final Canvas canvas = new Canvas(target);
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        // The shared rectF is overwritten here, which is one reason the method must hold the class
        // lock.
        rectF.set(rect);
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(srcInMode);
        canvas.drawBitmap(source, rect, rect, paint);
        // The SRC_IN mode set above is not cleared, so the outline also lands only on pixels
        // already painted inside the rounded shape.
        paint.setColor(stroke);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 draws a hairline one pixel wide whatever the canvas scale.
        paint.setStrokeWidth(0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return target;
    }


    public synchronized static void strokeRect(Canvas canvas, float left, float top, float right,
                                               float bottom, float strokeWidth, int color) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(left, top, right, bottom, paint);
    }


    public synchronized static void fillRect(Canvas canvas, float left, float top, float right,
                                             float bottom, int color) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }


    public synchronized static void fillRoundRect(Canvas canvas, float left, float top, float right,
                                                  float bottom, float cornerRadius, int color) {
        paint.reset();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Goes through the shared rectF, so two unsynchronized callers could overwrite each
        // other's bounds.
        rectF.set(left, top, right, bottom);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }


    public synchronized static void drawVerticalLine(Canvas canvas, float x, float y, float length,
                                                     float strokeWidth, int color) {
        paint.reset();
        // drawLine ignores the paint style and uses the stroke width as the line thickness, so
        // FILL here has no effect on the result.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        canvas.drawLine(x, y, x, y + length, paint);
    }

    public static class AntiAliasedPaint extends Paint {

        public AntiAliasedPaint() {
            setAntiAlias(true);
            setFilterBitmap(true);
        }

        @Override
        public void reset() {
            super.reset();
            setAntiAlias(true);
            setFilterBitmap(true);
        }
    }
}
