package unnamed;

import com.opera.android.downloads.DownloadManager;

/**
 * The app's download manager as the free music screens use it: song downloads are found by the
 * song id they were started with.
 */
public class DownloadManagerWrapper {
    public final DownloadManager manager;
    public final ConnectivityMonitor connectivity;

    public DownloadManagerWrapper(DownloadManager manager, ConnectivityMonitor connectivity) {
        this.manager = manager;
        this.connectivity = connectivity;
    }

    /** A song download names no offering feature for the download dialog report. */
    public static DownloadItem.Metadata metadataFor(Song song) {
        return new DownloadItem.Metadata(null);
    }

    public static DownloadItem.Metadata createMetadata(TrackInfo2 track) {
        return metadataFor(null);
    }

    /** The download started for the song, or null. */
    public DownloadItem findDownload(String songId) {
        for (DownloadItem item : manager.getDownloads()) {
            if (songId.equals(item.freeMusicSongId)) {
                return item;
            }
        }
        return null;
    }
}
