package unnamed;

import android.view.View;

import com.opera.android.downloads.DownloadConfirmationSheet;

/** The download sheet's "change location" row: asks for a folder, as the sheet's menu item does. */
public class ChangeLocationClickListener implements View.OnClickListener {
    public final DownloadConfirmationSheet sheet;

    public ChangeLocationClickListener(DownloadConfirmationSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.changeLocationRequested = true;
        DownloadConfirmationSheet.resetNameFromDefault(sheet);
    }
}
