/*
 * Immutable snapshot of a download: an integer code, a completion fraction and a status, with
 * factories for the starting and failed states.
 */
package unnamed;

public class DownloadProgress {

    public enum UpdateStatus {FAILURE, SUCCESS, DOWNLOAD_FINISHED, UPDATE}

    public final int code;
    public final float fraction;
    public final UpdateStatus status;

    public DownloadProgress(int code, float progress, UpdateStatus status) {
        this.code = code;
        this.fraction = progress;
        this.status = status;
    }

    /** Progress before anything is downloaded: nothing done yet, still updating. */
    public static DownloadProgress empty() {
        return new DownloadProgress(0, 0, UpdateStatus.UPDATE);
    }

    public static DownloadProgress failure() {
        // A failure reports a fraction of 1, so it reads as ended rather than still in progress.
        return new DownloadProgress(0, 1, UpdateStatus.FAILURE);
    }
}
