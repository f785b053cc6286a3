package unnamed;

import com.opera.android.downloads.DownloadManager;

import java.util.ArrayList;

/**
 * "Download anyway" on the notification about downloads stopped as unsafe: the user accepts the
 * risk, so each of them is marked to proceed and started again.
 */
public class UnsafeClickRunnable implements Runnable {
    public final DownloadManager downloadManager;

    public UnsafeClickRunnable(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public void run() {
        for (DownloadItem download : new ArrayList<>(downloadManager.getDownloads())) {
            if (download.state != DownloadItem.DownloadState.FAILED) {
                continue;
            }
            DownloadFileInfo.LinkInfo info = download.getFailureCause();
            if (info != null && info.restartable) {
                download.setProceedUnsafe();
                downloadManager.restart(download);
            }
        }
    }
}
