package unnamed;

import android.view.View;

import com.opera.android.downloads.DownloadConfirmationSheet;

/** The download sheet's "download on Wi-Fi" option: the download waits for Wi-Fi, then is saved. */
public class ScheduleForWifiClickListener implements View.OnClickListener {
    public final DownloadConfirmationSheet sheet;

    public ScheduleForWifiClickListener(DownloadConfirmationSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.sheetModel.download.setWifiOnly(true);
        DownloadConfirmationSheet.registerPermissionListener(sheet, false, false, false);
    }
}
