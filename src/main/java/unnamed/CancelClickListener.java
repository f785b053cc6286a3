package unnamed;

import android.view.View;

import com.opera.android.downloads.DownloadConfirmationSheet;

/** The download sheet's cancel option: hides the sheet; the unsaved download is then stopped. */
public class CancelClickListener implements View.OnClickListener {
    public final DownloadConfirmationSheet sheet;

    public CancelClickListener(DownloadConfirmationSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        DownloadConfirmationSheet.applyState(sheet, SheetState.HIDDEN);
    }
}
