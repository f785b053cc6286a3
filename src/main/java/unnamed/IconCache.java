package unnamed;

import android.content.Context;

/**
 * The app's cache of site icons, kept under this context.
 */
public class IconCache {
    public final Context context;

    public IconCache(Context context) {
        this.context = context;
    }
}
