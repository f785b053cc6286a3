package unnamed;

/**
 * Settles a song download once its entry is prepared: it is listed under the song's name and
 * confirmed, as the download sheet confirms a saved download; a queued one is started first.
 */
public final class DownloadRunnable implements Runnable {
    public final DownloadManagerWrapper songDownloader;
    public final DownloadEntry download;
    public final String title;

    public DownloadRunnable(DownloadManagerWrapper songDownloader, DownloadEntry download, Song song) {
        this(songDownloader, download, song.songName);
    }

    public DownloadRunnable(DownloadManagerWrapper songDownloader, DownloadEntry download, TrackInfo2 track) {
        this(songDownloader, download, track.title);
    }

    private DownloadRunnable(DownloadManagerWrapper songDownloader, DownloadEntry download, String title) {
        this.songDownloader = songDownloader;
        this.download = download;
        this.title = title;
    }

    @Override
    public void run() {
        if (title != null) {
            download.displayName = title;
        }
        download.setShowInDownloads(true);
        if (songDownloader.manager.isQueued(download)) {
            songDownloader.manager.prioritize(download);
        }
        download.confirm(true);
    }
}
