package unnamed;

import android.content.Context;

/**
 * Where the offline news downloader finds its categories: the news category store of this
 * context, and the strings it names them with.
 */
public class OfflineNewsStorage {
    public final Context context;

    public OfflineNewsStorage(Context context) {
        this.context = context;
    }
}
