package unnamed;

/**
 * Where a storage warning was seen or left, as the status code that the storage warning record
 * stores (StorageWarningEvent.file). Only CODE_FIVE and CODE_SIX carry the result category, and
 * only CODE_FIVE the byte pair: leaving delete mode reports both, the manage sheet its result.
 */
public final class StorageWarningOrigin {
    public static final DownloadStatus AUTO_POPUP = DownloadStatus.CODE_ZERO;
    public static final DownloadStatus VIA_SWIPE = DownloadStatus.CODE_ONE;
    public static final DownloadStatus VIA_DOWNLOAD_COMPLETE = DownloadStatus.CODE_FOUR;
    public static final DownloadStatus VIA_RESUME_EXIT_DELETE_MODE = DownloadStatus.CODE_FIVE;
    public static final DownloadStatus MANAGE_SHEET = DownloadStatus.CODE_SIX;

    private StorageWarningOrigin() {
    }
}
