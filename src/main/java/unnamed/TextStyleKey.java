package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

import java.util.Objects;

/**
 * The size, colour and typeface of a text style; styles with equal keys share one measured
 * style.
 */
public final class TextStyleKey {
    public static TextStyleKey defaultKey;

    public final int textSize;
    public final ColorStateList color;
    public final Typeface typeface;
    /** The style of the typeface (bold, italic), {@link Typeface#NORMAL} without one. */
    public final int styleFlags;

    public TextStyleKey(int textSize, ColorStateList color, Typeface typeface) {
        this.textSize = textSize;
        this.color = color;
        this.typeface = typeface;
        this.styleFlags = typeface != null ? typeface.getStyle() : Typeface.NORMAL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextStyleKey)) {
            return false;
        }
        TextStyleKey other = (TextStyleKey) o;
        return textSize == other.textSize && Objects.equals(color, other.color)
                && Objects.equals(typeface, other.typeface);
    }

    @Override
    public int hashCode() {
        return Objects.hash(textSize, color, typeface);
    }
}
