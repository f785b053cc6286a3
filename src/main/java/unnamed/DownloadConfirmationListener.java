/*
 * Holds the DownloadConfirmationSheet for use as a DownloadIconView dismiss listener; it declares
 * no methods of its own.
 */
package unnamed;

import com.opera.android.downloads.DownloadConfirmationSheet;

public class DownloadConfirmationListener implements DownloadIconView.DismissListener {
    public final DownloadConfirmationSheet sheet;
    public DownloadConfirmationListener (final DownloadConfirmationSheet sheet) {
        this.sheet = sheet;
    }
}
