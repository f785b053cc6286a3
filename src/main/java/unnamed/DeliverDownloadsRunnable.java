package unnamed;

import java.util.List;

/**
 * Hands the downloads read from storage to the callback, on the main thread.
 */
public class DeliverDownloadsRunnable implements Runnable {
    public final DownloadCallbackHolder callback;
    public final List<DownloadEntry> downloads;

    public DeliverDownloadsRunnable(DownloadCallbackHolder callback, List<DownloadEntry> downloads) {
        this.callback = callback;
        this.downloads = downloads;
    }

    @Override
    public void run() {
        callback.onLoaded(downloads);
    }
}
