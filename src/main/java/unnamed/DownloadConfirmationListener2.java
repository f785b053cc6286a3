/*
 * Carries three option flags from a download confirmation sheet through a permission request, and
 * saves the download with those flags only when permission is granted.
 */
package unnamed;

import com.opera.android.downloads.DownloadConfirmationSheet;

public class DownloadConfirmationListener2 implements ToggleListener {

    public final boolean firstOption;

    public final boolean secondOption;

    public final boolean thirdOption;

    public final DownloadConfirmationSheet sheet;

    public DownloadConfirmationListener2(DownloadConfirmationSheet sheet, boolean firstOption, boolean secondOption, boolean thirdOption) {
        this.sheet = sheet;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    @Override
    public void onStarted() {
        // Clears the sheet's pending permission callback as soon as the request starts.
        this.sheet.permissionCallback = null;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // Cleared on both outcomes; a denied result leaves the download unsaved.
        this.sheet.permissionCallback = null;
        if (granted) {
            DownloadConfirmationSheet.saveDownload(this.sheet, this.firstOption, this.secondOption, this.thirdOption);
        }
    }
}
