package unnamed;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * Draws another drawable through a colour filter. The drawable is mutated first, so other users
 * of the same resource keep their colours.
 */
public class TintedDrawable extends DrawableWrapperCompat {

    public TintedDrawable(Drawable drawable, ColorFilter colorFilter) {
        super(drawable.mutate());
        setColorFilter(colorFilter);
    }
}
