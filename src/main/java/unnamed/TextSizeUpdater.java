/*
 * Pads a TextView's top edge so that the measured text height plus the padding equals
 * targetHeight. The contextualMode argument is ignored.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Adds top padding to a text view so that its text reaches the target height.
 */
public class TextSizeUpdater implements ViewUtils.Consumer {

    public final int targetHeight;

    public TextSizeUpdater(ContextualMode contextualMode, int targetHeight) {
        this.targetHeight = targetHeight;
    }

    @Override
    public void accept(Object view) {
        TextView textView = (TextView) view;
        Paint paint = textView.getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so this is the distance above the baseline minus the descent. For
        // example, ascent -20 and descent 5 give 15; with targetHeight 24, the top padding becomes
        // 9.
        int textHeight = (int) (-fontMetrics.ascent - fontMetrics.descent);
        float paddingTop = targetHeight - textHeight;
        // When the text is already at least as tall as the target, the view is left unchanged.
        // Otherwise the bottom padding is reset to 0.
        if (paddingTop > 0) {
            textView.setPadding(textView.getPaddingLeft(), (int) paddingTop, textView.getPaddingRight(), 0);
        }
    }
}
