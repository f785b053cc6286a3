package unnamed;

import android.graphics.Typeface;

/**
 * Hears when the font of a text appearance is ready, or could not be loaded.
 */
public abstract class FontCallback {
    /** The font is ready; synchronous is true when it was there at once, without loading. */
    public abstract void onFontRetrieved(Typeface typeface, boolean synchronous);

    /** The font could not be loaded; reason is one of the font request failure codes. */
    public abstract void onFontRetrievalFailed(int reason);
}
