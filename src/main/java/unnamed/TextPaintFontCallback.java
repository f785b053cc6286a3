package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Puts a retrieved font on a text paint, then passes the news on to the next callback.
 */
public final class TextPaintFontCallback extends FontCallback {
    public final TextAppearance appearance;
    public final TextPaint textPaint;
    public final FontCallback callback;

    public TextPaintFontCallback(TextAppearance appearance, TextPaint textPaint, FontCallback callback) {
        this.appearance = appearance;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean synchronous) {
        appearance.applyToPaint(textPaint, typeface);
        callback.onFontRetrieved(typeface, synchronous);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }
}
