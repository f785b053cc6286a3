/*
 * Text styling attributes where -1, null or a false has-flag means unset. merge fills only unset
 * attributes from another style and returns this for chaining. getStyleFlags turns the bold and
 * italic states into Typeface style flags.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;

public final class TextStyle {
    public boolean hasFontColor;
    public int fontColor;
    public boolean hasBackgroundColor;
    public int backgroundColor;
    /**
     * For bold and italic, -1 means unset and 1 means on; getStyleFlags treats any other value as
     * off.
     */
    public int bold = -1;
    public int italic = -1;
    public int fontWeight = -1;
    public int fontScale = -1;

    public String fontFamily;

    public Layout.Alignment alignment;

    public int fontSizeUnit = -1;
    public float letterSpacing;

    public String fontFeatures;

    /**
    * Inherits unset properties from the {@code other} style.
    */
    public TextStyle merge(TextStyle other) {
        // A null other leaves this style unchanged.
        if (other != null) {
            if (!hasFontColor && other.hasFontColor) {
                int fontColor = other.fontColor;
                Assertions.checkArgument(true);
                this.fontColor = fontColor;
                this.hasFontColor = true;
            }
            if (bold == -1) {
                bold = other.bold;
            }
            if (italic == -1) {
                italic = other.italic;
            }
            if (fontFamily == null) {
                fontFamily = other.fontFamily;
            }
            if (fontWeight == -1) {
                fontWeight = other.fontWeight;
            }
            if (fontScale == -1) {
                fontScale = other.fontScale;
            }
            if (alignment == null) {
                alignment = other.alignment;
            }
            if (fontFeatures == null) {
                fontFeatures = other.fontFeatures;
            }
            // Letter spacing is taken only together with a missing size unit, so a style that sets
            // its own unit keeps its own spacing.
            if (fontSizeUnit == -1) {
                fontSizeUnit = other.fontSizeUnit;
                letterSpacing = other.letterSpacing;
            }
            if (!hasBackgroundColor && other.hasBackgroundColor) {
                backgroundColor = other.backgroundColor;
                hasBackgroundColor = true;
            }
        }
        return this;
    }

    public int getStyleFlags() {
        // Returns -1 only when both are unset. Example: bold 1 and italic 0 give Typeface.BOLD;
        // bold 0 and italic -1 give 0.
        if (bold == -1 && italic == -1) return -1;
        return (bold == 1 ? Typeface.BOLD : 0) | (italic == 1 ? Typeface.ITALIC : 0);
    }
}
