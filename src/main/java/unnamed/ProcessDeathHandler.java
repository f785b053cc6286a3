/*
 * A shared singleton that takes ProcessStore's instance and creates SharedInstanceHolder2's
 * instance on first construction if it is absent. Its initialize method wipes the data in a
 * private SharedPreferences file.
 */
package unnamed;

import android.content.Context;

/**
 * Class to handle the process death.
 *
 */
public final class ProcessDeathHandler {
    public final ProcessStore store;
    public static final ProcessDeathHandler instance = new ProcessDeathHandler();

    public ProcessDeathHandler() {
        ProcessStore processStore = ProcessStore.instance;
        if (SharedInstanceHolder2.instance == null) {
            SharedInstanceHolder2.instance = new SharedInstanceHolder2();
        }
        this.store = processStore;
    }

    public final void initialize(Context context) {
        NullChecks.checkNotNull(context);
        // MODE_PRIVATE limits the preferences file to this app.
        ProcessStore.clearAllData(context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", Context.MODE_PRIVATE));
    }
}
