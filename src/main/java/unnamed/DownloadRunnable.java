package unnamed;

/**
 * Settles a song download once its entry is prepared: it is listed under the song's name and
 * confirmed, as the download sheet confirms a saved download; a queued one is started first.
 */
public final class DownloadRunnable implements Runnable {
    public final DownloadManagerWrapper songDownloader;
    public final DownloadEntry download;
    public final Song song;

    public DownloadRunnable(DownloadManagerWrapper songDownloader, DownloadEntry download, Song song) {
        this.songDownloader = songDownloader;
        this.download = download;
        this.song = song;
    }

    @Override
    public void run() {
        if (song.songName != null) {
            download.displayName = song.songName;
        }
        download.setShowInDownloads(true);
        if (songDownloader.manager.isQueued(download)) {
            songDownloader.manager.prioritize(download);
        }
        download.confirm(true);
    }
}
