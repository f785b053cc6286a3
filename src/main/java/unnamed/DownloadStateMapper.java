package unnamed;

public class DownloadStateMapper implements gf9 {

    public DownloadProgress lastResult;

    public DownloadStateMapper(UpdateDownloader downloader) {}

    @Override
    public Object apply(Object o) throws Exception {
        zd9 input = (zd9) o;
        DownloadProgress progress;
        // A non-null a that is not gn9.a means in progress, null means done, and gn9.a means
        // failure.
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
     * Reuses the code of the last in-progress result, so an in-progress result must come first.
     */
    private DownloadProgress getFinishedState() {
        return new DownloadProgress(
                this.lastResult.code, 1.0F,
                DownloadProgress.UpdateStatus.DOWNLOAD_FINISHED
        );
    }

    private DownloadProgress getInProgressState(zd9 input) {
        DownloadProgress progress;
        progress = null != input.a && !(input.a instanceof gn9.a) ? (DownloadProgress) input
                .a : null;
        this.lastResult = progress;
        return progress;
    }

    private boolean isTaskComplete(zd9 input) {
        return null == input.a;
    }

    private boolean isTaskInProgress(zd9 input) {
        return null != input.a && !(input.a instanceof gn9.a);
    }

}
