package unnamed;

import com.opera.android.downloads.DownloadConfirmationSheet;

/**
 * Ties the flying download icon to the sheet it started from, so the icon can hand the sheet its
 * end (see DownloadIconView.finish).
 */
public class IconFlightCallback extends DownloadConfirmationListener implements DownloadIconView.DismissListener {
    public IconFlightCallback(DownloadConfirmationSheet sheet) {
        super(sheet);
    }
}
