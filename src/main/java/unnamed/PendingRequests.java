/*
 * Singleton that collects download entries, registers each with the app's download manager, and
 * schedules a delayed save of the collected list. enqueueAll appends and registers entries.
 * flushPending acts only when dirty is true: it hands the list to the save task and posts that
 * task with a 300 ms delay.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PendingRequests {

    public static final PendingRequests INSTANCE = new PendingRequests();
    public final List<DownloadEntry> pending;
    public final DownloadStorage saveHandler;
    public boolean dirty;

    public PendingRequests() {
        this.pending = new ArrayList<>();
        this.saveHandler = new DownloadStorage();
        this.dirty = false;
    }

    public static void enqueueAll(PendingRequests pendingRequests, List list) {
        if (pendingRequests == null) {
            throw null;
        }
        MainThread.init();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            DownloadEntry info = (DownloadEntry) iterator.next();
            pendingRequests.pending.add(info);
            AppContext.getDownloadManager().addLoadedDownload(info);
        }
    }

    public static PendingRequests getInstance() {
        return INSTANCE;
    }

    public void flushPending() {
        if (!this.dirty) {
            return;
        }
        List cached = this.pending;
        if (saveHandler == null) {
            throw null;
        }
        MainThread.init();
        // An empty list posts nothing.
        if (cached.isEmpty()) {
            return;
        }
        // A null entries field means no save is posted yet, so one is posted now. Otherwise the
        // already posted task is given the current list and nothing new is posted.
        if (saveHandler.saveTask.entries == null) {
            saveHandler.saveTask.entries = cached;
            MainThread.postDelayed(saveHandler.saveTask, 300L);
            return;
        }
        saveHandler.saveTask.entries = cached;
    }

    public void reportNow(BrowserController controller, DownloadEntry downloadInfo) {
        AppContext.getDownloadManager().addDownload(downloadInfo, true, controller);
    }

    /** Hands a download the page asked for to the download manager, as reportNow does. */
    public void submit(BrowserController controller, DownloadEntry downloadInfo) {
        reportNow(controller, downloadInfo);
    }
}
