/*
 * Gets an AssetManager from the view behind a drawable callback and keeps font lookup state: two
 * empty typeface caches, a reusable pair key, a ".ttf" extension and an optional delegate. When
 * the callback is not a View, a warning is logged and assets stays null.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FontAssetManager {
    public final AssetManager assets;
    public final PairKey<String> stringKey = new PairKey<>();
    public final Map<PairKey<String>, Typeface> typefaceByKey = new HashMap<>();
    public final Map<String, Typeface> typefaceByName = new HashMap<>();
    public String extension = ".ttf";
    public FontDelegate defaultFontDelegate = null;

    public FontAssetManager(Drawable.Callback callback) {
        // Only a View gives access to a Context and so to assets; code that uses this class must
        // cope with assets being null.
        if (!(callback instanceof View)) {
            LogUtil.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }
        assets = ((View) callback).getContext().getAssets();
    }
}
