/*
 * Bundles an Android context with two Store instances, one for configuration and one for
 * preferences, all fixed at construction.
 */
package unnamed;

import android.content.Context;

public class AppDependencies {
    public final Context context;
    public final Store configStore;
    public final Store preferenceStore;

    public AppDependencies(Context context, Store configStore, Store preferenceStore) {
        this.context = context;
        this.configStore = configStore;
        this.preferenceStore = preferenceStore;
    }
}
