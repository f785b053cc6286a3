package unnamed;

import com.opera.android.downloads.DownloadConfirmationSheet;

/**
 * Runs before the download sheet saves over the existing file: the existing download's entry is
 * dropped, as its file is replaced by the new one.
 */
public class ReplaceFileListener implements Runnable {
    public final DownloadConfirmationSheet sheet;

    public ReplaceFileListener(DownloadConfirmationSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        DownloadItem existing = sheet.sheetModel.existing;
        if (existing != null) {
            AppContext.getDownloadManager().removeDownload(existing);
        }
    }
}
