package unnamed;

import java.util.List;

/**
 * Takes the stored web view downloads, once read, into the pending requests.
 */
public class DownloadCallbackHolder implements DownloadStorage.DownloadCallback {
    public final PendingRequests manager;

    public DownloadCallbackHolder(PendingRequests manager) {
        this.manager = manager;
    }

    @Override
    public void onLoaded(List<DownloadEntry> downloads) {
        new DownloadListEvent(this, downloads).run();
    }
}
