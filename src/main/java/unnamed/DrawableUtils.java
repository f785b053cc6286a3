/*
 * Builds small drawables from plain data; here a language code becomes a text badge drawn with the
 * display's density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public class DrawableUtils {

    /**
     * The language code as a small text badge, e.g. "EN" for "en".
     */
    public static Drawable getLanguageDrawable(Context context, String language) {
        float density = context.getResources().getDisplayMetrics().density;
        // Locale.US keeps the upper-casing the same on every device locale, so "in" becomes "IN"
        // even where the default locale would change the letters. A null language throws here.
        return new TextBadgeDrawable(new TextBadgeDrawable.TextBadgeState(language.toUpperCase(Locale.US),
                Typeface.DEFAULT_BOLD, 10.0f, density, Color.GRAY, false,
                TextBadgeDrawable.invalidRect(), Color.TRANSPARENT, 1.0f, null));
    }
}
