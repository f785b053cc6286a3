/*
 * Holds paint setups for text styles in a map from style key to MeasuredStyle, with one shared
 * DEFAULT instance. Each MeasuredStyle builds an anti-aliased TextPaint from the key's size and
 * typeface and the density from ReflectionUtils. The line height starts unmeasured.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public final class TextMeasurer {
    public static final TextMeasurer DEFAULT;

    static {
        DEFAULT = new TextMeasurer();
    }

    public final Map<TextStyleKey, MeasuredStyle> styles;

    public TextMeasurer() {
        this.styles = new HashMap<TextStyleKey, MeasuredStyle>();
    }

    public static class MeasuredStyle {
        public int lineHeight;
        public final TextPaint paint;

        public MeasuredStyle(TextStyleKey styleKey) {
            // -1 means the line height has not been measured yet.
            this.lineHeight = -1;
            // A null key throws a NullPointerException before any paint is made.
            if (styleKey == null) {
                throw null;
            }
            this.paint = new TextPaint();
            this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            this.paint.density = ReflectionUtils.getDensity();
            this.paint.setTextSize(styleKey.textSize);
            this.paint.setTypeface(styleKey.typeface);
        }
    }
}
