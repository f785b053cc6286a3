package unnamed;

/**
 * The app's own players for downloaded media.
 */
public final class MediaPlayers {
    private MediaPlayers() {
    }

    public static VideoPlayback.Request createVideoPlayback(DownloadItem download) {
        return new VideoPlayback.Request(download.location.getUri());
    }
}
