package unnamed;

import android.content.Context;

/**
 * The app's cache of downloaded data, kept under this context.
 */
public class DataCache {
    public final Context context;

    public DataCache(Context context) {
        this.context = context;
    }
}
