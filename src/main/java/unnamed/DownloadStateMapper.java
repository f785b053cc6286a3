/*
 * Maps each Notification2 from a download stream to a DownloadProgress. A plain value is passed
 * through and remembered. A null value gives a finished state that reuses the last remembered code
 * at full progress, and an error notification gives a failure state.
 */
package unnamed;

public class DownloadStateMapper implements ApplyFunction {

    public DownloadProgress lastResult;

    public DownloadStateMapper(OfflineNewsDownloader downloader) {}

    @Override
    public Object apply(Object o) throws Exception {
        Notification2 input = (Notification2) o;
        DownloadProgress progress;
        // A non-null value that is not an error notification means in progress, null means done,
        // and an error notification means failure.
        if (this.isTaskInProgress(input)) {
            progress = this.getInProgressState(input);
        } else if (this.isTaskComplete(input)) {
            progress = this.getFinishedState();
        } else {
            progress = DownloadProgress.failure();
        }
        return progress;
    }

    /**
     * Copies the code of the last in-progress value and reports progress as 1.0.
     */
    private DownloadProgress getFinishedState() {
        return new DownloadProgress(
                this.lastResult.code, 1.0F,
                DownloadProgress.UpdateStatus.DOWNLOAD_FINISHED
        );
    }

    private DownloadProgress getInProgressState(Notification2 input) {
        DownloadProgress progress = null != input.value && !(input.value instanceof NotificationLite.ErrorNotification) ? (DownloadProgress) input
                .value : null;
        // Kept so that the completion notification, which carries no value, can still report the
        // code.
        this.lastResult = progress;
        return progress;
    }

    private boolean isTaskComplete(Notification2 input) {
        return null == input.value;
    }

    private boolean isTaskInProgress(Notification2 input) {
        return null != input.value && !(input.value instanceof NotificationLite.ErrorNotification);
    }

}
