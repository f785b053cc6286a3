/*
 * Bundles an anti-aliased text paint at the given size with a TextureBitmap built from the source;
 * layout starts null.
 */
package unnamed;

import android.text.Layout;
import android.text.TextPaint;

public class TextLayoutHolder {
    public final TextPaint paint;
    public final TextureBitmap config;
    public Layout layout;

    public TextLayoutHolder(ScreenshotSource src, float textSize) {
        this.paint = new TextPaint();
        this.config = new TextureBitmap(src);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(textSize);
    }
}
