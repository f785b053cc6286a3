package unnamed;

import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * A glyph given its own drawable state: the glyph is mutated first, so the view's state changes
 * reach this copy only.
 */
public class GlyphDrawable extends DrawableWrapperCompat {

    public GlyphDrawable(Drawable glyph) {
        super(glyph.mutate());
    }
}
