package unnamed;

import com.opera.android.downloads.DownloadManager;

import java.util.ArrayList;

/**
 * "Download anyway" on the notification about downloads waiting for Wi-Fi: lifts the Wi-Fi-only
 * restriction, after which the download manager schedules them again.
 */
public class PausedClickRunnable implements Runnable {
    public final DownloadManager downloadManager;

    public PausedClickRunnable(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public void run() {
        for (DownloadItem download : new ArrayList<>(downloadManager.getDownloads())) {
            if (download.wifiOnly) {
                download.setWifiOnly(false);
            }
        }
    }
}
