package unnamed;

import com.opera.android.downloads.DownloadUpdateEvent;

/**
 * Run on the main thread once a download's mime type changed (from the server's response or from
 * sniffing the file), so that views showing the download update its icon and type.
 */
public class MimeTypeChangedTask implements Runnable {
    public final DownloadItem download;

    public MimeTypeChangedTask(DownloadItem download) {
        this.download = download;
    }

    @Override
    public void run() {
        download.notifyUpdate(DownloadUpdateEvent.UpdateType.OTHER);
    }
}
