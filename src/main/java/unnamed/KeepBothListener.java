package unnamed;

import com.opera.android.downloads.DownloadConfirmationSheet;

/**
 * Runs before the download sheet saves next to an existing file: the new download takes a free
 * name in the folder, so both files are kept.
 */
public class KeepBothListener implements Runnable {
    public final DownloadConfirmationSheet sheet;

    public KeepBothListener(DownloadConfirmationSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        DownloadStarter model = sheet.sheetModel;
        model.fileName = DownloadUtils.makeUniqueFile(model.getLocation(), model.getFileName()).getName();
    }
}
