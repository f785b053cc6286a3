/*
 * Runs BookmarkUtils.initialize with the stored context when executed.
 */
package unnamed;

import android.content.Context;

public class ContextTask implements Runnable {
    public final Context context;

    public ContextTask(BookmarkSyncManager bookmarkSyncManager, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        BookmarkUtils.initialize(context);
    }
}
