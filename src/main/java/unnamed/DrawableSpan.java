/*
 * A text span that draws one drawable count times in a row, with padding on both sides.
 * measureWidth reports count times the intrinsic width plus two paddings, and draw lays the copies
 * out side by side within that width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class DrawableSpan extends TextSpanBase {

    public final Drawable drawable;

    public final int count;

    public final int padding;

    public DrawableSpan(Drawable drawable, int count, int padding) {
        this.drawable = drawable;
        this.count = count;
        this.padding = padding;
    }

    @Override
    public int measureWidth(Paint paint, CharSequence text, int start, int end) {
        // Example: count 3, intrinsic width 16 and padding 4 give 3 * 16 + 8 = 56 pixels.
        return (this.count * this.drawable.getIntrinsicWidth()) + (this.padding * 2);
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int left = ((int) x) + this.padding;
        // Center the drawables vertically between top and bottom
        int drawTop = top + Math.round(((float) ((bottom - top) - this.drawable.getIntrinsicHeight())) / 2.0f);
        int intrinsicWidth = this.drawable.getIntrinsicWidth();
        // Bounds start at the origin, so each copy is placed by translating the canvas rather than
        // by moving the bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
        // save and restore keep these translations from carrying over into later drawing on the
        // same canvas.
        canvas.save();
        canvas.translate((float) left, (float) drawTop);
        for (int i = 0; i < this.count; i++) {
            this.drawable.draw(canvas);
            canvas.translate((float) intrinsicWidth, 0.0f);
        }
        canvas.restore();
    }
}
