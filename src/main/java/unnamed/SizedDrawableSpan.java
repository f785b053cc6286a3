package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Replaces the spanned text with the drawable drawn count times in a row, spacing pixels apart, at
 * the drawable's intrinsic size and sitting on the text's baseline. For example, a rating line
 * shows five stars in place of one placeholder word. A null drawable or a count below 1 takes no
 * room.
 */
public final class SizedDrawableSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final int count;
    private final int spacing;

    public SizedDrawableSpan(Drawable drawable, int count, int spacing) {
        this.drawable = drawable;
        this.count = count;
        this.spacing = spacing;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (drawable == null || count < 1) {
            return 0;
        }
        int height = drawable.getBounds().height();
        if (fm != null) {
            fm.ascent = Math.min(fm.ascent, -height);
            fm.top = Math.min(fm.top, fm.ascent);
        }
        return count * drawable.getBounds().width() + (count - 1) * spacing;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        if (drawable == null || count < 1) {
            return;
        }
        int width = drawable.getBounds().width();
        int height = drawable.getBounds().height();
        for (int i = 0; i < count; i++) {
            canvas.save();
            canvas.translate(x + i * (width + spacing), y - height);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
