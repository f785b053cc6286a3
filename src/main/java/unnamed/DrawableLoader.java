package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads drawables from resources through the compat loaders (vector drawables and themed
 * attributes work on every API level). An instance is bound to the context whose resources the
 * loaded pictures use.
 */
public class DrawableLoader {
    public final Context context;

    public DrawableLoader(Context context) {
        this.context = context;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable load(Resources resources, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }
}
