package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Takes the place of an emoji span the emoji engine set, measuring and drawing through it.
 */
public final class EmojiReplacementSpan extends ReplacementSpan {
    public final EmojiSpan span;

    public EmojiReplacementSpan(EmojiSpan span) {
        this.span = span;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return span.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        span.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
