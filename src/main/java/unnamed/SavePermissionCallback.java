package unnamed;

import com.opera.android.downloads.DownloadConfirmationSheet;

/**
 * Saves the download sheet's item once storage permission is granted, with the choices made when
 * the save was asked for.
 */
public class SavePermissionCallback extends PermissionCallback {
    public final DownloadConfirmationSheet sheet;
    public final boolean overwriteConfirmed;
    public final boolean openAfterSave;
    public final boolean showInDownloads;

    public SavePermissionCallback(DownloadConfirmationSheet sheet, boolean overwriteConfirmed,
                                  boolean openAfterSave, boolean showInDownloads) {
        this.sheet = sheet;
        this.overwriteConfirmed = overwriteConfirmed;
        this.openAfterSave = openAfterSave;
        this.showInDownloads = showInDownloads;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            DownloadConfirmationSheet.saveDownload(sheet, overwriteConfirmed, openAfterSave, showInDownloads);
        }
    }
}
