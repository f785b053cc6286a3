package unnamed;

/**
 * Turns the materialized progress of a download into progress: items pass as they are, an error
 * becomes a failure and the end of the articles a finished download.
 */
public final class OfflineNewsDownloaderCallback implements gf9<Notification2<DownloadProgress>, DownloadProgress> {
    public final OfflineNewsDownloader downloader;

    public OfflineNewsDownloaderCallback(OfflineNewsDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public DownloadProgress apply(Notification2<DownloadProgress> notification) {
        Object value = notification.value;
        if (value == null) {
            return new DownloadProgress(0, 1f, DownloadProgress.UpdateStatus.DOWNLOAD_FINISHED);
        }
        if (value instanceof NotificationLite.ErrorNotification) {
            return DownloadProgress.failure();
        }
        return (DownloadProgress) value;
    }
}
