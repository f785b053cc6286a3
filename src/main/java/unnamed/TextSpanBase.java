package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A span that draws its text itself and gives the width it takes. The line keeps the height of
 * the text's font.
 */
public abstract class TextSpanBase extends ReplacementSpan {

    public abstract int measureWidth(Paint paint, CharSequence text, int start, int end);

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return measureWidth(paint, text, start, end);
    }
}
