package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Glyph resources drawn into bitmaps, for views that take bitmaps only (such as notification
 * remote views).
 */
public final class GlyphUtils {

    private GlyphUtils() {
    }

    /** The glyph at its intrinsic size; null when the resource gives no drawable. */
    public static Bitmap toBitmap(Context context, int resId) {
        Drawable drawable = GlyphDrawableLoader.loadGlyphDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        return BitmapUtils.fromDrawable(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
